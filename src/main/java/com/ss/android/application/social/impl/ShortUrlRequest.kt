package com.ss.android.application.social.impl

/** A short-link request: the long [url], whether a progress shows, whether a cached answer may not be used. */
data class ShortUrlRequest(val url: String?, val showProgress: Boolean, val forceRefresh: Boolean)
