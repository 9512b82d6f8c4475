package com.ss.android.webview

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment
import com.ss.android.application.WebSiteHelper
import com.ss.android.application.app.browser.offline.GeckoConfig

object WebUrlResolver {
    /**
     * 命中站点列表时，将地址转换为本地离线包中的 index.html 地址
     */
    fun resolve(webView: WebView, oriUrl: String?): String? {
        // Null or empty input is returned as it came.
        if (TextUtils.isEmpty(oriUrl)) {
            return oriUrl
        }
        try {
            val websiteHelper = ServiceLocator.get(WebSiteHelper::class.java)
            if (websiteHelper != null && websiteHelper.isDebugMode) {
                if (websiteHelper.isWhitelisted("base_website")) {
                    val testSites = websiteHelper.releaseSites
                    if (testSites != null) {
                        // The encoded path and query are copied without decoding, so
                        // percent-escapes carry over into the file URL.
                        val uri = Uri.parse(oriUrl)
                        val path = uri.encodedPath
                        val query = uri.encodedQuery
                        for (url in testSites) {
                            // The first release site that is a prefix wins. A match with an empty
                            // path is skipped, and the loop goes on to the next site.
                            if (oriUrl != null && oriUrl.startsWith(url) && path != null && !TextUtils.isEmpty(
                                    path
                                )
                            ) {
                                val oUrl = StringBuilder()
                                oUrl.append("file://").append(websiteHelper.baseUrl)
                                oUrl.append("/" + GeckoConfig.accessKey)
                                oUrl.append("/base_website" + "/html")
                                if (!path.startsWith("/")) {
                                    oUrl.append("/")
                                }
                                oUrl.append(path)
                                if (!path.endsWith("/")) {
                                    oUrl.append("/")
                                }
                                oUrl.append("index.html")
                                if (query != null) {
                                    if (!query.startsWith("?")) {
                                        oUrl.append("?")
                                    }
                                    oUrl.append(query)
                                }
                                // These settings are changed on the passed WebView before the URL
                                // is returned, so they stay in effect for later loads in it.
                                webView.settings.allowUniversalAccessFromFileURLs = true
                                webView.settings.javaScriptEnabled = true
                                val host = Uri.parse(oriUrl)?.host
                                if (host != null) {
                                    // Cookie setup errors are swallowed, and third-party cookies
                                    // are enabled only on Lollipop and above.
                                    try {
                                        CookieManager.getInstance().setAcceptCookie(true)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            CookieManager.getInstance()
                                                .setAcceptThirdPartyCookies(webView, true)
                                        }
                                    } catch (e: Exception) {
                                    }

                                    val websiteHelper =
                                        ServiceLocator.get(WebSiteHelper::class.java)
                                    val nwe = ServiceLocator.get(NetworkEnvironment::class.java)
                                    // The host is registered only when both services resolve; the
                                    // helper is fetched again here instead of reusing the outer
                                    // one.
                                    if (nwe != null && websiteHelper != null) {
                                        nwe.registerHost(host)
                                    }
                                }

                                return oUrl.toString()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return oriUrl
    }
}
