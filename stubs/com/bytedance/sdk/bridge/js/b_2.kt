// Stand-in for the company's JS-bridge SDK: its obfuscated WebView hook; b_2.a.a(webView) lets the pages of a
// WebView call the registered bridge methods (see JsBridgeRegistrar).
package com.bytedance.sdk.bridge.js

import android.webkit.WebView

class b_2 private constructor() {

    fun a(webView: WebView) {
        JsBridgeRegistrar.attach(webView)
    }

    companion object {
        @JvmField
        val a = b_2()
    }
}
