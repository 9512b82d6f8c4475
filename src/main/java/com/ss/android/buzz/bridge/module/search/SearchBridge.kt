package com.ss.android.buzz.bridge.module.search

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/** The search result page asks to post about a topic it found; topic is the topic's JSON. */
abstract class SearchBridge {

    @c(a = "search.createTopic", c = "ASYNC")
    abstract fun createTopic(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "topic") topicJson: String?
    )
}
