package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.content.Context
import android.webkit.CookieManager

interface NetworkEnvironment {
    fun setHost(host: String)

    fun getBaseUrl(): String

    fun buildUrl(path: String): String

    fun getUserAgent(): String

    fun setUserAgent(ua: String)

    fun init(context: Context)

    fun setDebug(isEnabled: Boolean)

    fun setListener(listener: NetworkListener)

    fun getHeaders(): Map<String, String>

    /**
     * Nullable, so callers must handle null.
     */
    fun getCookieManager(): CookieManager?

    /** A cookie header of [cookie]'s name=value pairs joined by "; ", or null when it holds none. */
    fun formatCookie(cookie: String?): String? =
        cookie?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString("; ")?.ifEmpty { null }

    fun resolve(url: String): String

    /**
     * Use the returned builder rather than assuming input was edited in place.
     */
    fun appendParams(input: StringBuilder): StringBuilder

    /** Same as [resolve]: the URL a page opens. */
    fun processUrl(url: String): String = resolve(url)

    /** [url] with the common params appended to its query. */
    fun addCommonParams(url: String): String =
        appendParams(StringBuilder(url).append(if (url.contains('?')) '&' else '?')).toString()

    /**
     * A page of [host] is served from an offline package (a file URL): the web view keeps taking
     * the cookies of its requests, so the page's calls to [host] still carry them.
     */
    fun registerHost(host: String) {
        getCookieManager()?.setAcceptCookie(true)
    }

    /**
     * The common query parameters that [appendParams] adds to a request (device, app, locale, ...),
     * by name; a name that stands twice keeps its first value.
     */
    fun getCommonParams(): Map<String, String> {
        val query = appendParams(StringBuilder("http://localhost/?")).toString().substringAfter('?', "")
        val params = LinkedHashMap<String, String>()
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val name = java.net.URLDecoder.decode(pair.substringBefore('='), "UTF-8")
            val value = java.net.URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            if (name.isNotEmpty() && name !in params) params[name] = value
        }
        return params
    }
}
