package com.ss.android.application.app.schema

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/** The steps that [UrlRouterManager] takes on every link: where it came from and the extras it hands on. */
object SchemaRouteHelper {
    /** The parameters of a link that its page's events report. */
    private val EVENT_KEYS = arrayOf("enter_from", "category_name", "impr_id", "log_pb", "gd_label", "source")

    /** The link that was opened last. */
    @JvmStatic
    @Volatile
    var lastUri: Uri? = null
        private set

    /** Remembers [uri] as the last link opened; an app link's source ("gd_label" or "source") is recorded. */
    @JvmStatic
    fun prepare(uri: Uri?) {
        lastUri = uri
        if (uri != null && uri.isHierarchical && SchemaHandler.isAppScheme(uri.scheme)) {
            SchemaRouter.recordSource(null, uri.getQueryParameter("gd_label") ?: uri.getQueryParameter("source"))
        }
    }

    /**
     * The extras the link's page gets: [extras] (or a new Bundle); the link's event parameters go
     * into [eventParamHelper], and the event parameters [extras] carries are read back into it.
     */
    @JvmStatic
    fun resolveBundle(uri: Uri?, extras: Bundle?, eventParamHelper: EventParamHelper?): Bundle {
        val bundle = extras ?: Bundle()
        if (eventParamHelper != null) {
            if (EventParamHelper.hasEventParams(bundle)) {
                eventParamHelper.readFromBundle(bundle)
            }
            if (uri != null && uri.isHierarchical) {
                for (key in EVENT_KEYS) {
                    val value = uri.getQueryParameter(key)
                    if (!value.isNullOrEmpty()) eventParamHelper.put(key, value)
                }
            }
        }
        return bundle
    }

    /** The extras and event parameters go along with [intent]; with no intent, [extras]' parameters join the helper. */
    @JvmStatic
    fun attachParams(extras: Bundle?, eventParamHelper: EventParamHelper?, intent: Intent?) {
        if (intent == null) {
            if (extras != null && eventParamHelper != null && EventParamHelper.hasEventParams(extras)) {
                eventParamHelper.readFromBundle(extras)
            }
            return
        }
        if (extras != null) {
            intent.putExtras(extras)
        }
        eventParamHelper?.let { intent.putExtras(it.toBundle(null)) }
    }

    /** Copies the event parameters and detail source that [from] carries into [to]. */
    @JvmStatic
    fun copyParams(from: Bundle?, to: Bundle) {
        if (from == null) return
        from.getString("detail_source")?.let { to.putString("detail_source", it) }
        if (EventParamHelper.hasEventParams(from)) {
            EventParamHelper().readFromBundle(from).writeToBundle(to)
        }
    }
}
