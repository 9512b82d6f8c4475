// Stand-in for the company's JS-bridge SDK: the messages between the page and the app. The page calls
// window.NativeBridge.call('{"func":..., "params":{...}, "callbackId":...}'); the app answers through
// window.JSBridge.onNativeMessage({type:"callback", callbackId, code, msg, data}) and sends events as
// {type:"event", event, data}; the page may return a result code for an event.
package com.bytedance.sdk.bridge.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject

internal object JsMessages {
    const val INTERFACE_NAME = "NativeBridge"

    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    fun sendCallback(webView: WebView?, callbackId: String?, result: BridgeResult) {
        val message = result.toJSON().apply {
            put("type", "callback")
            put("callbackId", callbackId ?: "")
        }
        evaluate(webView, message, null)
    }

    fun sendEvent(webView: WebView?, event: String, data: JSONObject?, onResult: ((String?) -> Unit)?) {
        val message = JSONObject().apply {
            put("type", "event")
            put("event", event)
            put("data", data ?: JSONObject())
        }
        evaluate(webView, message, onResult)
    }

    private fun evaluate(webView: WebView?, message: JSONObject, onResult: ((String?) -> Unit)?) {
        if (webView == null) {
            onResult?.invoke(null)
            return
        }
        val script = "(function(){var b=window.JSBridge;" +
            "return b&&b.onNativeMessage?b.onNativeMessage($message):null;})()"
        runOnMain {
            webView.evaluateJavascript(script) { value -> onResult?.invoke(value) }
        }
    }
}
