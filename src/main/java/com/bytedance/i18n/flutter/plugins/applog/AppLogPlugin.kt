/*
 * Bridges the Dart "applog" method channel to the native event loggers. For "onEvent" and
 * "onEventV3" it reads the call's arguments and turns an optional JSON string of extra parameters
 * into a JSONObject. It then passes everything to the matching logger and answers Dart with a null
 * success. Any other method name is answered as not implemented. registerWith creates the channel
 * and attaches a plugin that holds the application context.
 */
package com.bytedance.i18n.flutter.plugins.applog

import android.content.Context
import android.text.TextUtils
import com.ss.android.common.applog.EventLogger
import com.ss.android.common.applog.EventV3Logger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry
import org.json.JSONException
import org.json.JSONObject

class AppLogPlugin private constructor(private val context: Context) : MethodCallHandler{
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "onEvent" -> {
                val category = call.argument<String>("category")
                val event = call.argument<String>("event")
                val label = call.argument<String>("label")
                // Dart may send an int or a double, so the value is read as a Number and truncated
                // by toLong below (3.9 becomes 3). A missing value is sent as 0, and the same
                // holds for extValue.
                val value = call.argument<Number>("value")
                val extValue = call.argument<Number>("extValue")
                val extJsonStr = call.argument<String>("extJsonStr")
                var extJsonObject: JSONObject? = null
                // Null and empty strings both skip parsing and leave the extra object null.
                if (!TextUtils.isEmpty(extJsonStr)) {
                    try {
                        extJsonObject = JSONObject(extJsonStr)
                    } catch (e: JSONException) {
                        // Malformed extra params are dropped and the event is still sent.
                    }
                }
                EventLogger.onEvent(context, category, event, label, value?.toLong() ?: 0, extValue?.toLong() ?: 0, extJsonObject)
                // The reply is sent only after the logger call returns, so the Dart future
                // completes once the event has been passed to EventLogger.
                result.success(null)
            }
            "onEventV3" -> {
                // onEventV3
                val event = call.argument<String>("event")
                val extJsonStr = call.argument<String>("extJsonStr")
                var extJsonObject: JSONObject? = null
                if (!TextUtils.isEmpty(extJsonStr)) {
                    try {
                        extJsonObject = JSONObject(extJsonStr)
                    } catch (e: JSONException) {
                        // Malformed extra params are dropped and the event is still sent.
                    }
                }
                EventV3Logger.onEventV3(event, extJsonObject)
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "applog")
            // The handler keeps the application context rather than the registrar's own context
            // and uses it for every later event.
            channel.setMethodCallHandler(AppLogPlugin(registrar.context().applicationContext))
        }
    }
}
