/*
 * Opens the //buzz/topic_detail_v2 route for the topic_id the page passes.
 */
package com.ss.android.buzz.magic.impl

import android.webkit.WebView
import com.bytedance.router.RouteBuilder
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.buzz.ug.callback.JsCallback
import com.ss.android.buzz.magic.api.JsHandler
import com.ss.android.buzz.magic.api.JsMethod
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

@JsMethod(name = "goTopicDetail")
class JsGoTopicDetail : JsHandler {
    override fun handleWebCall(
        webView: WebView,
        params: JSONObject?,
        eventParamHelper: EventParamHelper,
        jsBridge: SchemaJsBridge,
        callback: JsCallback
    ) {
        try {
            // A missing topic_id falls back to "0", so topic 0 is opened; null params skip the
            // route entirely.
            params?.optString("topic_id", "0")?.toLong()?.let {
                RouteBuilder.create(webView.context, "//buzz/topic_detail_v2")
                    .withLong("topic_id", it)
                    .open();
            }
        } catch (e: NumberFormatException) {
            // A non-numeric topic_id such as "abc" fails toLong and lands here, so nothing opens.
            e.printStackTrace()
        }
    }
}
