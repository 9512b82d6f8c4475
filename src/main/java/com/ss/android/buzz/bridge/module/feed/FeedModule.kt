package com.ss.android.buzz.bridge.module.feed

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/** The page votes in an article's poll; article is the article's JSON, index the chosen option's position. */
abstract class FeedModule {

    @c(a = "feed.vote", c = "ASYNC")
    abstract fun voteActionBridge(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") articleId: String?,
        @d(a = "index") index: String?
    )
}
