package com.ss.android.application.ugc

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.ss.android.article.ugc.depend.UgcNetworkConfig
import com.ss.android.network.NetworkClient

/**
 * The UGC requests go to the app's API domain (BaseUrls' suffix, so a setting can point them
 * elsewhere) through the app's one HTTP client; a response that is not 2xx throws.
 */
class UgcNetworkConfigImpl : UgcNetworkConfig {

    override val host: String
        get() = (BaseUrls.domainSuffix ?: "").trimStart('.')

    override val apiVersion: String = "v1"

    override val httpClient: UgcNetworkConfig.UgcHttpClient = AppUgcClient

    private object AppUgcClient : UgcNetworkConfig.UgcHttpClient {
        /** The answer's log id goes into [responseHeaders]. */
        override fun get(url: String, responseHeaders: MutableMap<String, String>?): String =
            NetworkClient.getInstance().get(server(url), responseHeaders)

        /** The body is JSON. */
        override fun post(url: String, body: String, responseHeaders: MutableMap<String, String>?): String =
            NetworkClient.getInstance().post(server(url), body, responseHeaders)

        /** The callers' "https://i." + host is the API server's i host (BaseUrls.httpsIUrl follows the setting). */
        private fun server(url: String): String = url.replaceFirst("https://i" + BaseUrls.domainSuffix, BaseUrls.httpsIUrl)
    }
}
