/*
 * Keeps a host and a user agent that can change at run time; getBaseUrl, buildUrl and getHeaders
 * read them on every call, so a change shows in the next URL or header map. appendParams gathers
 * the providers' parameters into one map before encoding them.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.content.Context
import android.webkit.CookieManager
import com.bytedance.i18n.business.framework.legacy.service.params.CommonParamsProvider
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.network.utils.ContentTypeParser
import java.net.URLEncoder

/**
 * The registered NetworkEnvironment: the API host (BaseUrls' "i" host until one is set), the user
 * agent, and the common query parameters that the registered CommonParamsProviders add. URLs are
 * resolved the way the app's network client resolves them.
 */
class NetworkEnvironmentImpl : NetworkEnvironment {
    @Volatile
    private var host: String = BaseUrls.iHost
    @Volatile
    private var userAgent: String? = null
    private var debug = false
    private var listener: NetworkListener? = null

    override fun setHost(host: String) {
        this.host = host
    }

    override fun getBaseUrl(): String = if (host == BaseUrls.iHost) BaseUrls.httpsIUrl else "https://$host"

    /**
     * Absolute http(s) URLs pass through unchanged; "feed" and "/feed" both give the base URL plus
     * "/feed".
     */
    override fun buildUrl(path: String): String = when {
        path.startsWith("http://") || path.startsWith("https://") -> path
        path.startsWith("/") -> getBaseUrl() + path
        else -> getBaseUrl() + "/" + path
    }

    /**
     * Falls back to the JVM's http.agent property, then to an empty string.
     */
    override fun getUserAgent(): String = userAgent ?: System.getProperty("http.agent") ?: ""

    override fun setUserAgent(ua: String) {
        userAgent = ua
    }

    override fun init(context: Context) {
        getCookieManager()?.setAcceptCookie(true)
    }

    override fun setDebug(isEnabled: Boolean) {
        debug = isEnabled
    }

    override fun setListener(listener: NetworkListener) {
        this.listener = listener
    }

    override fun getHeaders(): Map<String, String> = mapOf("User-Agent" to getUserAgent())

    /**
     * Any exception here yields null, which the safe call in init skips.
     */
    override fun getCookieManager(): CookieManager? = try {
        CookieManager.getInstance()
    } catch (e: Exception) {
        null
    }

    override fun resolve(url: String): String = ContentTypeParser.resolveUrl(url) ?: url

    /** Appends "name=value&..." (encoded) of every provider's params to [input]. */
    override fun appendParams(input: StringBuilder): StringBuilder {
        val params = LinkedHashMap<String, String>()
        ServiceLocator.getServices(CommonParamsProvider::class.java).forEach { it.appendParams(params) }
        // '&' goes only between pairs, never before the first; {a: "1 2"} appends "a=1+2", and
        // with no parameters [input] comes back unchanged.
        params.entries.forEachIndexed { i, (name, value) ->
            if (i > 0) input.append('&')
            input.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"))
        }
        return input
    }
}
