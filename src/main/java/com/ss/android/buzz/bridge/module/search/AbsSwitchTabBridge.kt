package com.ss.android.buzz.bridge.module.search

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/** The search result page switches its result tab ("general", "user", "forum", ...). */
abstract class AbsSwitchTabBridge {

    @c(a = "search.switchTab", c = "ASYNC")
    abstract fun switchTabModuleBridge(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "search_tab") searchTab: String
    )
}
