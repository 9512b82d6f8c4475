package com.ss.android.buzz.magic.api

import android.webkit.WebView
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.buzz.ug.callback.JsCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * Native side of one JS method of the web bridge. Each implementation is annotated with [JsMethod],
 * whose name is the method the page calls.
 */
interface JsHandler {

    /** Runs the page's call: its params, the page's event params, its bridge and callback. */
    fun handleWebCall(webView: WebView, params: JSONObject?, eventParamHelper: EventParamHelper, jsBridge: SchemaJsBridge, callback: JsCallback)

    /**
     * Where the page says the user came from, read from the call's "enter_from" parameter. A call
     * without parameters, or with an empty value, counts as coming from an H5 page.
     */
    fun enterFrom(params: JSONObject?): String {
        val enterFrom = params?.optString(KEY_ENTER_FROM, "")
        return if (enterFrom.isNullOrEmpty()) DEFAULT_ENTER_FROM else enterFrom
    }

    companion object {
        const val KEY_ENTER_FROM = "enter_from"
        const val DEFAULT_ENTER_FROM = "h5"
    }
}
