package com.ss.android.utils.webview

import android.webkit.WebView

object WebViewSettings {
    /** Lets the web views' pages be inspected from a desktop browser. */
    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        WebView.setWebContentsDebuggingEnabled(enabled)
    }
}
