package com.ss.android.utils.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.DialogFragment
import com.ss.android.utils.kit.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Helpers around URLs, the app's own links, intents and the activities they open.
 */
object AppUrlUtils {

    private const val TAG = "AppUrlUtils"

    /** Schemes of links that the app itself handles. */
    private const val LOCAL_SCHEME = "sslocal"
    private const val APP_SCHEME_PREFIX = "snssdk"

    private val IGNORED_SUFFIXES = listOf(
        ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".ico",
        ".css", ".js", ".woff", ".woff2", ".ttf", ".otf", ".mp4", ".mp3"
    )

    /** True for http and https URLs. */
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val lower = url.trim().lowercase(Locale.US)
        return lower.startsWith("http://") || lower.startsWith("https://")
    }

    /** An http(s) URL with a host. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (!isHttpUrl(url)) {
            return false
        }
        return !Uri.parse(url!!.trim()).host.isNullOrEmpty()
    }

    /** A link of the app's own schemes (sslocal://..., snssdk<app id>://...). */
    @JvmStatic
    fun isAppUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val scheme = Uri.parse(url.trim()).scheme?.lowercase(Locale.US) ?: return false
        return scheme == LOCAL_SCHEME || scheme.startsWith(APP_SCHEME_PREFIX)
    }

    /** Static files (images, styles, scripts, fonts, media), which the page-load log leaves out. */
    @JvmStatic
    fun isIgnoredUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return true
        }
        val path = (Uri.parse(url).path ?: url).lowercase(Locale.US)
        return IGNORED_SUFFIXES.any { path.endsWith(it) }
    }

    /**
     * The intent that opens an app link (or a web URL) in this app, or null for an empty url.
     * The link is handed to the app's own activities when one of them takes it, and otherwise the
     * app is started from its launcher entry with the link as data.
     */
    @JvmStatic
    fun buildIntent(context: Context, url: String?): Intent? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage(context.packageName)
        if (intent.resolveActivity(context.packageManager) != null) {
            return intent
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        launch.data = uri
        return launch
    }

    /**
     * The intent that starts a screen of this app: target is an activity class, an activity class
     * name, or an app link; null gives the launcher entry.
     */
    @JvmStatic
    fun buildLaunchIntent(context: Context, target: Any?): Intent? {
        return when (target) {
            null -> context.packageManager.getLaunchIntentForPackage(context.packageName)
            is Class<*> -> Intent(context, target)
            is Intent -> target
            is String -> if (target.contains("://")) {
                buildIntent(context, target)
            } else {
                Intent().setClassName(context, target)
            }
            else -> buildIntent(context, target.toString())
        }
    }

    /** Opens the package's page in the Play Store app, or on the Play web site without it. */
    @JvmStatic
    fun openGooglePlay(context: Context, packageName: String?) {
        val pkg = if (packageName.isNullOrEmpty()) context.packageName else packageName
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        market.setPackage("com.android.vending")
        if (context !is Activity) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg"))
            if (context !is Activity) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(web)
            } catch (ignored: ActivityNotFoundException) {
                Logger.warn(TAG, "no app opens $pkg")
            }
        }
    }

    /**
     * Adds the ad's log_extra to the event JSON: the keys of a JSON log_extra are copied in, any
     * other text goes under "log_extra". Returns the same object.
     */
    @JvmStatic
    fun appendSource(detailObj: JSONObject, logExtra: String?): JSONObject {
        if (logExtra.isNullOrEmpty()) {
            return detailObj
        }
        try {
            val extra = JSONObject(logExtra)
            val keys = extra.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                detailObj.put(key, extra.opt(key))
            }
        } catch (e: JSONException) {
            try {
                detailObj.put("log_extra", logExtra)
            } catch (ignored: JSONException) {
            }
        }
        return detailObj
    }

    /** The newest recent tasks, or null when the system does not give them. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getRecentTasks(am: ActivityManager, maxNum: Int, flags: Int): List<ActivityManager.RecentTaskInfo>? {
        return try {
            am.getRecentTasks(maxNum, flags)
        } catch (e: Exception) {
            Logger.warn(TAG, "getRecentTasks failed: $e")
            null
        }
    }

    /** Asks the media scanner to index the file, so galleries show it at once. */
    @JvmStatic
    fun scanFile(context: Context, path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null, null)
    }

    /** Dismisses a Dialog or DialogFragment if it is showing; a failure (a gone window) is logged. */
    @JvmStatic
    fun dismissSafely(dialog: Any?) {
        try {
            when (dialog) {
                is Dialog -> if (dialog.isShowing) dialog.dismiss()
                is DialogFragment -> if (dialog.isAdded) dialog.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            Logger.warn(TAG, "dismiss failed: $e")
        }
    }

    /** True for a null context, or one whose activity is finishing or destroyed. */
    @JvmStatic
    fun isInvalidContext(context: Context?): Boolean {
        var current = context ?: return true
        while (current !is Activity && current is ContextWrapper) {
            val base = current.baseContext ?: break
            if (base === current) break
            current = base
        }
        if (current is Activity) {
            return current.isFinishing || current.isDestroyed
        }
        return false
    }

    /** Whether app folders may be made on shared storage: only while it is mounted writable. */
    @JvmStatic
    fun shouldCreateDir(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
