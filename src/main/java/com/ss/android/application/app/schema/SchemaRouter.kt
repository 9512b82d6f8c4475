package com.ss.android.application.app.schema

import android.content.Context
import android.net.Uri
import android.util.Log
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals

/**
 * Static helpers for deep links that come from outside the app (AppsFlyer links, the clipboard,
 * cold-boot detail links): they parse and check the link, remember where it came from, and hand
 * an app link on to [SchemaHandler].
 */
object SchemaRouter {
    private const val TAG = "SchemaRouter"
    private const val PREFS = "schema_router"
    private const val KEY_SOURCE = "deep_link_source"
    private const val KEY_FAILED_LINK = "deep_link_failed"

    /** The source of the last deep link, as last recorded. */
    @JvmStatic
    @Volatile
    var lastSource: String? = null
        private set

    /** Remembers where the last deep link came from, in memory and in the preferences. */
    @JvmStatic
    fun recordSource(context: Context?, source: String?) {
        if (source.isNullOrEmpty()) {
            return
        }
        lastSource = source
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString(KEY_SOURCE, source)?.apply()
    }

    /** A deep link callback that came with no link: nothing opens. */
    @JvmStatic
    fun handleEmptyLink(context: Context?, source: String?) {
        Log.i(TAG, "empty deep link from $source")
    }

    /** [url] as a Uri, or null when it is empty or has no scheme. */
    @JvmStatic
    fun parseUri(url: String?): Uri? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            val uri = Uri.parse(url.trim())
            if (uri.scheme.isNullOrEmpty()) null else uri
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An install referrer ("af_dp=sslocal%3A...&utm_source=x", a query string without a scheme)
     * as a Uri whose query it is; null when it has no parameter.
     */
    @JvmStatic
    fun parseReferrer(referrer: String?): Uri? {
        if (referrer.isNullOrBlank() || !referrer.contains('=')) {
            return null
        }
        return Uri.Builder().encodedQuery(referrer.trim().removePrefix("?")).build()
    }

    /** The query parameter [key] of [uri]; null when the uri has no query part. */
    @JvmStatic
    fun getParameter(uri: Uri, key: String): String? =
        if (uri.isHierarchical) uri.getQueryParameter(key) else null

    /**
     * The app link that a deep link carries: its [originDeepLink] parameter when set, else the
     * link itself when it is already one of the app's schemes.
     */
    @JvmStatic
    fun resolveDeepLink(originDeepLink: String?, uri: Uri): String? {
        if (!originDeepLink.isNullOrEmpty()) {
            return originDeepLink
        }
        return if (SchemaHandler.isAppScheme(uri.scheme)) uri.toString() else null
    }

    /** [deepLink] with the source it came from added as its "source" parameter, when it has none. */
    @JvmStatic
    fun buildDeepLink(context: Context?, deepLink: String, source: String?): String {
        val uri = parseUri(deepLink) ?: return deepLink
        if (source.isNullOrEmpty() || !uri.isHierarchical || uri.getQueryParameter("source") != null) {
            return deepLink
        }
        return uri.buildUpon().appendQueryParameter("source", source).build().toString()
    }

    /** Whether [deepLink] is a link of the app's own schemes with a host to open. */
    @JvmStatic
    fun isValidDeepLink(deepLink: String?): Boolean {
        val uri = parseUri(deepLink) ?: return false
        return SchemaHandler.isAppScheme(uri.scheme) && !uri.host.isNullOrEmpty()
    }

    /**
     * A deep link that could not be opened: it is remembered (the last one) and logged, and the
     * app stays on the page it opened on.
     */
    @JvmStatic
    fun handleFallback(context: Context?, source: String?, url: String?) {
        Log.w(TAG, "deep link from $source not opened: $url")
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString(KEY_FAILED_LINK, url)?.apply()
    }

    /**
     * Opens what a campaign route names: the campaign's article when it names a group, and records
     * where the route came from.
     */
    @JvmStatic
    fun dispatchRoute(context: Context?, callback: RouteCallback): Boolean {
        recordSource(context, callback.mediaSource ?: callback.source)
        val groupId = callback.campaignGroupId
        if (context == null || groupId.isNullOrEmpty() || groupId.toLongOrNull() == null) {
            return false
        }
        val link = Uri.Builder().scheme("snssdk${UrlGlobals.regionId}").authority("detail")
            .appendQueryParameter("group_id", groupId)
            .appendQueryParameter("source", callback.source ?: "")
            .build().toString()
        return SchemaHandler.getInstance().handleSchema(context, link, null)
    }

    /**
     * Checks a link that opens a page at cold boot: it must be one of the app's links; its source
     * ("gd_label" or "source") is recorded.
     */
    @JvmStatic
    fun validate(uri: Uri?): Boolean {
        if (uri == null || !SchemaHandler.isAppScheme(uri.scheme) || uri.host.isNullOrEmpty()) {
            return false
        }
        val source = getParameter(uri, "gd_label") ?: getParameter(uri, "source")
        if (!source.isNullOrEmpty()) {
            lastSource = source
        }
        return true
    }
}
