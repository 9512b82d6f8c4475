// Stand-in for the company's JS-bridge SDK: sends events from the app to the page in a WebView.
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsMessages
import org.json.JSONObject

object JsBridgeDelegate {

    fun dispatchEvent(event: String, data: JSONObject?, webView: WebView?) {
        JsMessages.sendEvent(webView, event, data, null)
    }

    /** As dispatchEvent; callback hears the code that the page returns (-1 when it returns none). */
    fun dispatchEventWithCallback(event: String, data: JSONObject?, webView: WebView?, callback: JsEventCallback?) {
        JsMessages.sendEvent(webView, event, data) { value ->
            val code = value?.trim('"')?.toIntOrNull() ?: -1
            callback?.onResult(code)
        }
    }
}
