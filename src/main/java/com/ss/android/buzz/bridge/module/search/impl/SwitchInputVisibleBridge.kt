/*
 * Turns the visible flag into a Boolean and posts it as a SwitchInputVisibleEvent on the default
 * EventBus, then sends the "success" result.
 */
package com.ss.android.buzz.bridge.module.search.impl

import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.buzz.bridge.module.search.AbsSwitchInputVisibleBridge
import com.ss.android.buzz.event.SwitchInputVisibleEvent
import org.greenrobot.eventbus.EventBus

public class SwitchInputVisibleBridge : AbsSwitchInputVisibleBridge() {
    override fun switchInputVisible(bridgeContext: c, visible: String?) {
        // Only "1" means visible; null, "0" or "true" all give false.
        val isVisible = visible.takeIf { it != null }?.let {
            if (it == "1") true else false
        } ?: false

        EventBus.getDefault().post(SwitchInputVisibleEvent(isVisible))
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }
}
