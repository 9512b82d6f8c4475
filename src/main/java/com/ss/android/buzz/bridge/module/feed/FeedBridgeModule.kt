package com.ss.android.buzz.bridge.module.feed

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/** The page asks to repost an article; article is the article's JSON. */
abstract class FeedBridgeModule {

    @c(a = "feed.repost", c = "ASYNC")
    abstract fun repostBridge(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") content: String?
    )
}
