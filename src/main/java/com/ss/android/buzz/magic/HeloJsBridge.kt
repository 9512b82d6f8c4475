package com.ss.android.buzz.magic

import android.content.Context
import android.webkit.WebView
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.framework.statistic.event.StatisticParams
import org.json.JSONObject

/** The buzz pages' schema bridge: a campaign page names its activity, which goes with every event sent to the page. */
class HeloJsBridge(context: Context, webView: WebView, params: StatisticParams) : SchemaJsBridge(context, webView, params) {
    private var activityName: String? = null

    fun setActivityName(name: String) {
        activityName = name
    }

    override fun sendJsonEvent(event: String, params: JSONObject) {
        val name = activityName
        if (name != null && !params.has("activity_name")) {
            params.put("activity_name", name)
        }
        super.sendJsonEvent(event, params)
    }
}
