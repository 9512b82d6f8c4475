/*
 * Routes a scheme URL to the first UrlHandler service from ServiceLocator that accepts it.
 * Handlers are asked in the order getServices returns them.
 */
package com.ss.android.application.app.schema.router.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.statistic.params.EventParamHelper
import java.io.UnsupportedEncodingException
import org.json.JSONException

object UrlDispatcher {
    /** This dispatcher, as Java callers name it. */
    @JvmField
    val instance: UrlDispatcher = this


    /**
     * Exceptions thrown by a handler are not caught here. They reach the caller, and later
     * handlers are not tried.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun dispatch(context: Context, host: String, uri: Uri, eventParamHelper: EventParamHelper, hasClickTrackLog: Boolean, extraJson: Bundle?): Boolean {
        // The first true stops the loop. False comes back when every handler declines or none is
        // registered.
        ServiceLocator.getServices<UrlHandler>(UrlHandler::class.java).forEach {
            if (it.handle(context, host, uri, eventParamHelper, hasClickTrackLog, extraJson)) {
                return true
            }
        }
        return false
    }
}
