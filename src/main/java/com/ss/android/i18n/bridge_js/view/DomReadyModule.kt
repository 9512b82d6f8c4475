/*
 * Answers the "view.domReady" bridge call by posting DomReadyEvent(true) on the default EventBus
 * and then replying success to the caller.
 */
package com.ss.android.i18n.bridge_js.view

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.i18n.bridge_js.event.DomReadyEvent
import org.greenrobot.eventbus.EventBus

class DomReadyModule {
    @com.bytedance.sdk.bridge.a.c(a = "view.domReady", c = "ASYNC")
    fun domReadyBridge(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c
    ) {
        EventBus.getDefault().post(DomReadyEvent(true))

        bridgeContext.a(
            BridgeResult.a.a(null, "success")
        )
    }

}
