package com.ss.android.buzz.bridge.module.common

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.model.c
import com.ss.android.i18n.bridge_base.event.BridgeCallbackEvent
import org.greenrobot.eventbus.EventBus

class BuzzCommonBridgeModule {
    /** The page asks for its sign-in token header; the browser page showing it answers ("x-tt-token"). */
    @com.bytedance.sdk.bridge.a.c(a = "app.getTokenHeader", c = "ASYNC")
    fun getTokenHeader(@b bridgeContext: c) {
        EventBus.getDefault().post(BridgeCallbackEvent(bridgeContext))
    }
}
