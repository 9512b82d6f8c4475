/*
 * Carries a timestamp from each finished feed query into the next one; it stays 0 until a query
 * finishes.
 */
package com.ss.android.application.article.feed

/**
 * 在 query 中保存并恢复时间戳
 */
abstract class FeedFragmentBase : AbsFeedFragment() {

    private var savedTimestamp: Long = 0

    override fun prepareQuery(item: FeedQuery?) {
        super.prepareQuery(item)
        // Set after super so that it replaces any timestamp that super.prepareQuery assigned.
        item?.timestamp = savedTimestamp
    }

    override fun onQueryFinished(fullRefresh: Boolean, item: FeedQuery?) {
        super.onQueryFinished(fullRefresh, item)
        item?.timestamp?.run {
            savedTimestamp = this
        }
    }
}
