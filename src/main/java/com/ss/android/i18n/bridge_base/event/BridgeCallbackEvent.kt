package com.ss.android.i18n.bridge_base.event

import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c

/** Posted on the EventBus by a bridge call that the page showing it answers; success(...) answers the call. */
class BridgeCallbackEvent(private val bridgeContext: c) {
    interface Callback {
        fun success(result: BridgeResult)
    }

    fun callback(): Callback = object : Callback {
        override fun success(result: BridgeResult) = bridgeContext.a(result)
    }
}
