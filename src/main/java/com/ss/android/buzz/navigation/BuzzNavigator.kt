package com.ss.android.buzz.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.router.SmartRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.kit.Logger

/**
 * Opens pages by link: web links in a browser, the app's own links in the activity of the app
 * that declares them.
 */
class BuzzNavigator private constructor() {

    /**
     * Opens the app's own links: the page that the route table names for the link's host and path
     * (its query as extras), else the activity of this app whose intent filter takes the link (unless
     * that is [context] itself, the link page that handed the link on); with
     * the extras and the event params (read back with EventParamHelper.readFromBundle).
     */
    class Router {
        /** True when an activity took the link. */
        fun route(context: Context?, uri: Uri?, extras: Bundle?, eventParamHelper: EventParamHelper?): Boolean {
            if (context == null || uri == null) {
                return false
            }
            val routed = SmartRouter.buildRoute(context, uri.toString()).b()
            val intent = if (routed.component != null) routed else Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
            // The link page that hands a link here does not get it back: the link has no page.
            if (routed.component == null && intent.resolveActivity(context.packageManager)?.className == context.javaClass.name) {
                return false
            }
            extras?.let { intent.putExtras(it) }
            eventParamHelper?.let { intent.putExtras(it.toBundle(null)) }
            return start(context, intent)
        }
    }

    @Volatile
    private var router: Router? = null

    /** Sets up the router; later calls keep the first one. */
    fun init() {
        getRouter()
    }

    fun getRouter(): Router {
        router?.let { return it }
        synchronized(this) {
            return router ?: Router().also { router = it }
        }
    }

    /** Opens a web link in the browser that the system picks. */
    fun openUrl(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) {
            return false
        }
        return start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens a link: http(s) in the browser, any other scheme through the router. */
    fun navigate(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(url)
        return if (uri.scheme == "http" || uri.scheme == "https") {
            openUrl(context, url)
        } else {
            getRouter().route(context, uri, null, null)
        }
    }

    companion object {

        @JvmField
        val INSTANCE = BuzzNavigator()

        @JvmStatic
        fun getInstance(): BuzzNavigator = INSTANCE

        private fun start(context: Context, intent: Intent): Boolean {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                Logger.debug("BuzzNavigator", "no activity for " + intent.data)
                false
            }
        }
    }
}
