/*
 * Pairs a public timestamp with a private update time, a hidden flag and an optional FeedItem.
 */
package com.ss.android.buzz.state

import com.ss.android.buzz.feed.data.FeedItem

class TimedCell(val timestamp: Long,
    private val updatedAt: Long,
    private val hidden: Boolean,
    private val state: FeedItem? = null)
