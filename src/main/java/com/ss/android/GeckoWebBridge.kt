/*
 * Implements WebSiteHelper on top of the Gecko offline-cache classes. It forwards config updates
 * to GeckoClientSettingModel and channel preloads to GeckoUpdater. Web requests are answered from
 * OfflineCacheManager. Each property is read live from its source on every access, so nothing is
 * cached here. isWhitelisted and getChannel share the same Gecko key as a directory segment under
 * baseUrl.
 */
package com.ss.android

import android.content.Context
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.ss.android.application.WebSiteConfig
import com.ss.android.application.WebSiteHelper
import com.ss.android.application.app.browser.offline.GeckoClientSettingModel
import com.ss.android.application.app.browser.offline.GeckoUpdater
import com.ss.android.application.app.browser.offline.OfflineCacheManager
import com.ss.android.application.app.browser.offline.WebOfflineConfig
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.webview.WebUrlResolver
import java.io.File

class GeckoWebBridge : WebSiteHelper {
    override fun updateConfig(config: WebSiteConfig?) {
        GeckoClientSettingModel.getInstance().update(config)
    }

    override fun preload(context: Context, channel: String?) {
        GeckoUpdater.updateChannel(context, channel)
    }

    /**
     * A null result makes WebOfflineViewClient fall back to default WebView handling.
     */
    override fun interceptRequest(url: String?): WebResourceResponse? {
        return OfflineCacheManager.loadCachedResponse(url)
    }

    override val baseUrl: String
        get() {
            return WebOfflineConfig.GetOfflineRootPath()
        }

    override val isDebugMode: Boolean
        get() {
            return GeckoUpdater.isInitialized
        }

    override val debugSites: Set<String>
        get() {
            return GeckoClientSettingModel.getInstance().mChannels.value
        }

    override val isEnabled: Boolean
        get() {
            return GeckoClientSettingModel.getInstance().mEnable.value
        }

    override val releaseSites: Set<String>
        get() {
            return GeckoClientSettingModel.getInstance().baseGeckoWebSite.value
        }

    // A channel counts as activated once its marker file exists in the offline directory
    override fun isWhitelisted(channel: String): Boolean {
        // The path is built as baseUrl/<gecko key>/<channel>/gecko_activate_done. Any exception,
        // such as from File operations, is reported and treated as not activated.
        return try {
            File(baseUrl + File.separator + WebOfflineConfig.getGeckoKey()
                    + File.separator + channel + File.separator + "gecko_activate_done").exists()
        } catch (tr: Exception) {
            StatisticReporter.reportException(tr)
            false
        }
    }

    override fun resolveUrl(webView: WebView, url: String?): String? {
        return WebUrlResolver.resolve(webView, url)
    }

    /**
     * This is the same key isWhitelisted uses as a directory name.
     */
    override fun getChannel(): String {
        return WebOfflineConfig.getGeckoKey()
    }
}
