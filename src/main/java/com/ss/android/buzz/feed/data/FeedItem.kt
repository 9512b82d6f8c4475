package com.ss.android.buzz.feed.data

/** One item of a feed as the feed keeps it: its id and the time it came in. */
open class FeedItem(
    val id: Long = 0L,
    val timestamp: Long = 0L
)
