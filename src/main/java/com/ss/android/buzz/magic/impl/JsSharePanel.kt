package com.ss.android.buzz.magic.impl

import android.net.Uri
import android.webkit.WebView
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.buzz.ug.callback.JsCallback
import com.ss.android.buzz.magic.api.JsHandler
import com.ss.android.buzz.magic.api.JsMethod
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

@JsMethod(name = "sharePanel")
class JsSharePanel : JsHandler {
    override fun handleWebCall(
        webView: WebView,
        params: JSONObject?,
        eventParamHelper: EventParamHelper,
        jsBridge: SchemaJsBridge,
        callback: JsCallback
    ) {

        val activityName = params?.optString("activityName")
        var link = params?.optString("link")
        val text = params?.optString("text")
        val key = params?.optString("key")
        val applink = params?.optString("use_applink")
        val optionID = params?.optString("option_id")
        val logExtra = params?.optString("log_extra")
        val imgUrl = params?.optString("img_url")
        val useWaterMark = params?.optString("use_water_mark")
        // position defaults to invite_bar when the page omits it.
        val position = params?.optString("position", "invite_bar")

        eventParamHelper.put("option_id", optionID)
        if (link != null && !link.startsWith("http")) {
            link = "http://$link"
        }
        val title = params?.optString("title")

        // For activityName "spring" the tag is "spring_share".
        eventParamHelper.put("H5TagName", activityName + "_share")
        // appendQueryParameter percent-encodes each value, so a link carrying its own query string
        // stays a single url parameter.
        SchemaHandler.getInstance()
            .open(
                webView.context,
                Uri.parse("sslocal://share/").buildUpon()
                    .appendQueryParameter("url", link)
                    .appendQueryParameter("title", title)
                    .appendQueryParameter("text", text)
                    .appendQueryParameter("share_type", "h5")
                    .appendQueryParameter("key", key)
                    .appendQueryParameter("use_applink", applink)
                    .appendQueryParameter("position", position)
                    .appendQueryParameter("img_url", imgUrl)
                    .appendQueryParameter("use_water_mark", useWaterMark)
                    .appendQueryParameter("log_extra", logExtra)
                    .toString(),
                eventParamHelper
            )
    }
}
