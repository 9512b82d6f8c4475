/*
 * Posts the requested search tab string unchanged as a SwitchTabEvent on the default EventBus,
 * then sends the "success" result; the string is not checked here.
 */
package com.ss.android.buzz.bridge.module.search.impl

import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.buzz.bridge.module.search.AbsSwitchTabBridge
import com.ss.android.buzz.event.SwitchTabEvent
import org.greenrobot.eventbus.EventBus

public class SwitchTabBridge : AbsSwitchTabBridge() {
    override fun switchTabModuleBridge(bridgeContext: c, searchTab: String) {
        EventBus.getDefault().post(SwitchTabEvent(searchTab))
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }
}
