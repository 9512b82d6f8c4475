package com.ss.android.application.app.tokensdk

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls

/**
 * Keeps the session token that the server hands out in the [TOKEN_HEADER] response header and sends
 * it back in the same header on the app's requests. The token is kept in SharedPreferences, so it
 * survives a restart; reset drops it (on sign-out).
 */
object TokenSdkHelper {
    const val TOKEN_HEADER = "X-Tt-Token"
    private const val PREFS = "token_sdk"
    private const val KEY_TOKEN = "token"

    @Volatile
    private var prefs: SharedPreferences? = null

    @Volatile
    private var token: String? = null

    @JvmStatic
    fun initialize(ctx: Context) {
        val p = ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs = p
        token = p.getString(KEY_TOKEN, null)
    }

    @JvmStatic
    fun reset() {
        token = null
        prefs?.edit()?.remove(KEY_TOKEN)?.apply()
    }

    /**
     * The token header for a URL of the app's own API server (its origin, or https on a host of its
     * domain), or null for any other URL and while no token is held.
     */
    @JvmStatic
    fun getHeaders(url: String): Map<String, String>? {
        val t = token
        val host = Uri.parse(url).host
        if (t.isNullOrEmpty() || !(url.startsWith(BaseUrls.httpsIUrl + "/") ||
                url.startsWith("https://") && host != null && host.endsWith(BaseUrls.domainSuffix))) {
            return null
        }
        return mapOf(TOKEN_HEADER to t)
    }

    /** Keeps the token that a response handed out; an empty value is ignored. */
    @JvmStatic
    fun onTokenReceived(value: String?) {
        if (value.isNullOrEmpty() || value == token) {
            return
        }
        token = value
        prefs?.edit()?.putString(KEY_TOKEN, value)?.apply()
    }
}
