/*
 * Sets out website handling: the enabled flag, channel, debug mode, base URL and site sets, config
 * updates, preloading, URL resolution, request interception and the whitelist check.
 */
package com.ss.android.application

import android.content.Context
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface WebSiteHelper {
    val isEnabled: Boolean
    fun getChannel(): String
    val isDebugMode: Boolean
    val baseUrl: String

    val releaseSites: Set<String>?
    val debugSites: Set<String>?
    fun updateConfig(config: WebSiteConfig?)
    fun preload(context: Context, scope: String?)

    fun resolveUrl(webView: WebView, url: String?): String?

    fun interceptRequest(url: String?): WebResourceResponse?
    fun isWhitelisted(url: String): Boolean
}
