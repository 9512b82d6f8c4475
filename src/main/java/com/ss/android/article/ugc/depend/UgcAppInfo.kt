package com.ss.android.article.ugc.depend

/** Who publishes: the client app's name, sent as a post's "source". */
data class UgcAppInfo(val source: String)
