package com.ss.android.application.app.schema

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.schema.router.base.UrlDispatcher
import com.ss.android.application.app.schema.service.IntentHandler
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The app's entry for opening a schema or a link ("snssdk1125://topbuzz/...", "sslocal://...",
 * "https://..."). The URL is offered to each registered [IntentHandler] in turn (the app's URL
 * router); when none takes it, a link of another app or a web page is handed to the system
 * (ACTION_VIEW). The names below are the forms callers use; [handleUrl] holds the logic.
 */
object SchemaHandler {

    private const val TAG = "SchemaHandler"

    @JvmStatic
    fun getInstance(): SchemaHandler = this

    @JvmStatic
    fun instance(): SchemaHandler = this

    /**
     * Opens [url]; [extras] go to the page that opens, [newTask] starts it in a new task. Returns
     * whether some handler or the system took the URL.
     */
    fun handleUrl(context: Context?, url: String?, extras: Bundle?, newTask: Boolean, eventParamHelper: EventParamHelper?): Boolean {
        if (context == null || url.isNullOrEmpty()) {
            return false
        }
        val bundle = extras ?: Bundle()
        val helper = eventParamHelper ?: EventParamHelper(SchemaHandler::class.java.name)
        for (handler in ServiceLocator.getServices(IntentHandler::class.java)) {
            try {
                if (handler.handleUrl(context, url, bundle, newTask, helper)) {
                    return true
                }
            } catch (e: Exception) {
                Log.w(TAG, "handler ${handler.javaClass.name} failed on $url", e)
            }
        }
        // An app-scheme link that no router took goes to the scheme plug-ins (UrlHandlers) by its host.
        val uri = Uri.parse(url)
        val host = uri.host
        if (isAppScheme(uri.scheme) && !host.isNullOrEmpty()) {
            try {
                if (UrlDispatcher.dispatch(context, host, uri, helper, false, bundle)) {
                    return true
                }
            } catch (e: Exception) {
                Log.w(TAG, "scheme plug-ins failed on $url", e)
            }
        }
        return openBySystem(context, url, bundle, newTask)
    }

    fun open(context: Context?, url: String?, eventParamHelper: EventParamHelper?): Boolean =
        handleUrl(context, url, null, false, eventParamHelper)

    fun open(context: Context?, url: String?, extras: Bundle?, newTask: Boolean, eventParamHelper: EventParamHelper?): Boolean =
        handleUrl(context, url, extras, newTask, eventParamHelper)

    fun openSchema(context: Context?, url: String?, eventParamHelper: EventParamHelper?): Boolean =
        handleUrl(context, url, null, false, eventParamHelper)

    fun openSchema(context: Context?, url: String?, extras: Bundle?, newTask: Boolean, eventParamHelper: EventParamHelper?): Boolean =
        handleUrl(context, url, extras, newTask, eventParamHelper)

    fun handleSchema(context: Context?, url: String?, eventParamHelper: EventParamHelper?): Boolean =
        handleUrl(context, url, null, false, eventParamHelper)

    fun handle(context: Context?, url: String?, eventParamHelper: EventParamHelper?): Boolean =
        handleUrl(context, url, null, false, eventParamHelper)

    /** Whether [scheme] is one of the app's own schemes, which only the app's handlers open. */
    @JvmStatic
    fun isAppScheme(scheme: String?): Boolean =
        scheme == "sslocal" || scheme == "localsdk" || scheme == "snssdk${UrlGlobals.regionId}" ||
            scheme?.startsWith("snssdk") == true

    private fun openBySystem(context: Context, url: String, extras: Bundle, newTask: Boolean): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme.isNullOrEmpty() || isAppScheme(uri.scheme)) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtras(extras)
        if (newTask || context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no app opens $url")
            false
        } catch (e: SecurityException) {
            Log.w(TAG, "not allowed to open $url", e)
            false
        }
    }
}
