package com.ss.android.framework.hybird

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.buzz.magic.api.JsHandler
import com.ss.android.buzz.magic.api.JsMethod
import com.ss.android.buzz.ug.callback.JsCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs the page's JS methods: a URI whose host names a registered [JsHandler] (by its [JsMethod]
 * name) goes to that handler, with the call's params (the "params" parameter as JSON, or else all
 * query parameters), the event params and the "callback" parameter. Nothing runs once the page's
 * activity is finishing.
 */
class HybridCallHandler(private val context: Context?, private val eventParamHelper: EventParamHelper?) {

    fun handle(uri: Uri?, bridge: WebViewCallback): Boolean {
        val name = uri?.host ?: return false
        if (bridge !is SchemaJsBridge || (context as? Activity)?.isFinishing == true) {
            return false
        }
        val webView = bridge.webView ?: return false
        val handler = ServiceLocator.getServices(JsHandler::class.java)
            .firstOrNull { it.javaClass.getAnnotation(JsMethod::class.java)?.name == name } ?: return false
        handler.handleWebCall(
            webView, readParams(uri), eventParamHelper ?: EventParamHelper(name), bridge,
            JsCallback(JSBridge.getParameterString(uri, "callback"))
        )
        return true
    }

    private fun readParams(uri: Uri): JSONObject {
        val params = JSBridge.getParameterString(uri, "params")
        if (params.isNotEmpty()) {
            try {
                return JSONObject(params)
            } catch (ignore: JSONException) {
            }
        }
        val all = JSONObject()
        for (key in uri.queryParameterNames) {
            all.put(key, uri.getQueryParameter(key))
        }
        return all
    }
}
