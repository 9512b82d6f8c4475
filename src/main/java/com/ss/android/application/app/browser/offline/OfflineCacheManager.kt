package com.ss.android.application.app.browser.offline

import android.os.Build
import android.webkit.WebResourceResponse
import com.bytedance.ies.geckoclient.GeckoUtils
import com.bytedance.ies.weboffline.OfflineCache
import com.bytedance.ies.weboffline.UrlFilter
import com.ss.android.utils.kit.Logger

object OfflineCacheManager {

    private var builtCache: OfflineCache? = null

    /**
     * Built on the first lookup with the setting on (the server's settings may turn it on after
     * start). Below Lollipop, or while the setting is off, there is none and every lookup misses.
     */
    private val offlineCache get() = builtCache ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (GeckoClientSettingModel.getInstance().mEnable.value!!) {
            OfflineCache.create(GeckoConfig.getOfflineDir())
                .withPatterns(GeckoConfig.getWhitelistPatterns())
                .withFilter(GeckoUrlFilter)
                .setEnabled(true)
        } else {
            null
        }
    } else {
        null
    }.also { builtCache = it }

    fun loadCachedResponse(url: String?): WebResourceResponse? {
        // Null or blank URLs return null without consulting the cache.
        if (url.isNullOrBlank()) return null
        val resp = offlineCache?.getResponse(url);
        if (resp != null) {
            Logger.debug("offline", "Hit cache : $url");
        } else {
            Logger.debug("offline", "Missing cache : $url");
        }
        return resp;
    }

    private object GeckoUrlFilter : UrlFilter {

        /**
         * Only URLs that GeckoUtils accepts as Gecko URLs are served from the offline cache.
         */
        override fun accept(url: String?): Boolean = (GeckoUtils.isGeckoUrl(url));

    }

}
