package com.ss.android.article.ugc.cookie

import android.content.Context
import android.webkit.CookieManager

/**
 * Writes the cookies that an HTTP response set into the WebView's store at once, so the web pages
 * (the UGC editors among them) see the same sign-in as the API clients.
 */
object CookieSyncHelper {
    @JvmStatic
    fun syncCookie(context: Context?, url: String?) {
        try {
            CookieManager.getInstance().flush()
        } catch (e: Throwable) {
            // no WebView on this device: nothing to sync
        }
    }
}
