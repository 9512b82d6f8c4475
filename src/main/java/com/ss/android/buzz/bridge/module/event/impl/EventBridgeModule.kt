package com.ss.android.buzz.bridge.module.event.impl

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.d
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.framework.statistic.AppLog
import org.json.JSONObject

/**
 * The page sends a statistics event ("event.sendEvent": its name and params) as the app's own events
 * go, to the analytics log. An event without a name is refused.
 */
class EventBridgeModule {

    @com.bytedance.sdk.bridge.a.c(a = "event.sendEvent", c = "ASYNC")
    fun sendEvent(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "event_name") eventName: String?,
        @d(a = "params") params: JSONObject?
    ) {
        if (eventName.isNullOrEmpty()) {
            bridgeContext.a(BridgeResult.a.d("event_name is missing"))
            return
        }
        AppLog.onEventV3(eventName, params ?: JSONObject())
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }
}
