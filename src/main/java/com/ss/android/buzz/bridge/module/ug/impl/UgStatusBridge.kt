package com.ss.android.buzz.bridge.module.ug.impl

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.buzz.event.ProgressHideEvent
import com.ss.android.buzz.event.ReloadEvent
import org.greenrobot.eventbus.EventBus

class UgStatusBridge {
    /** The page has drawn itself: the browser hides its loading spinner. */
    @com.bytedance.sdk.bridge.a.c(a = "ug.hideLoading", c = "ASYNC")
    fun hideLoading(@b bridgeContext: c) {
        EventBus.getDefault().post(ProgressHideEvent())
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }

    /** The page asks to be loaded again (after its cookies changed). */
    @com.bytedance.sdk.bridge.a.c(a = "ug.reload", c = "ASYNC")
    fun reload(@b bridgeContext: c) {
        EventBus.getDefault().post(ReloadEvent())
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }
}
