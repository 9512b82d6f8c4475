package com.ss.android.utils.webview

import android.webkit.WebView

/** Pauses and resumes a page's web view (timers, media) with its page. */
object WebViewHelper {
    @JvmStatic
    fun onResume(webView: WebView?) {
        webView?.onResume()
    }

    @JvmStatic
    fun onPause(webView: WebView?) {
        webView?.onPause()
    }
}
