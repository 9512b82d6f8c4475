package com.ss.android.buzz.bridge.module.search

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/** The search result page shows ("1") or hides the app's search input above it. */
abstract class AbsSwitchInputVisibleBridge {

    @c(a = "search.switchInputVisible", c = "ASYNC")
    abstract fun switchInputVisible(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "visible") visible: String?
    )
}
