package com.ss.android

import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.WebSiteHelper

/**
 * A WebViewClient that serves each request from WebSiteHelper's offline cache first and falls back
 * to the default WebViewClient handling when that returns null.
 */
open class WebOfflineViewClient : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // WebSiteHelper is looked up on every request, not stored.
        val response = ServiceLocator.getService(WebSiteHelper::class.java).interceptRequest(url)
        if (response != null) {
            return response
        }
        return super.shouldInterceptRequest(view, url)
    }
}
