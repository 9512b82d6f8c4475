package com.ss.android.buzz.bridge.module.feed

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/** The page asks to save an article's media; article is the article's JSON, position where it was asked. */
abstract class FeedMediaBridgeModule {

    @c(a = "feed.saveMedia", c = "ASYNC")
    abstract fun saveMediaBridge(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") content: String?,
        @d(a = "position") position: String?
    )
}
