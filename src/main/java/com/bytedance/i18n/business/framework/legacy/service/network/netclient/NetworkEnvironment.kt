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

    fun resolve(url: String): String

    /**
     * Use the returned builder rather than assuming input was edited in place.
     */
    fun appendParams(input: StringBuilder): StringBuilder
}
