// Stand-in for the company's JS-bridge SDK: the context of one bridge call (obfuscated); a(result) answers the
// page, d() is the activity that shows the page, if any.
package com.bytedance.sdk.bridge.model

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsMessages

open class c(
    val webView: WebView?,
    val method: String,
    private val callbackId: String?
) {

    /** Sends result to the page's callback for this call. */
    fun a(result: BridgeResult) {
        JsMessages.sendCallback(webView, callbackId, result)
    }

    fun d(): Activity? {
        var context: Context? = webView?.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
