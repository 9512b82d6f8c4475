package com.ss.android.framework.hybird

/** Told of each URL that a browser page opens. */
interface UrlHandler {
    fun onUrlOpened(url: String?)
}
