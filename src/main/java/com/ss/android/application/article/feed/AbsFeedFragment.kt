package com.ss.android.application.article.feed

import com.ss.android.framework.page.AbsFragment

/**
 * The base of the feed list pages. A page prepares each query before it is sent
 * ([prepareQuery]) and is told when its answer is in ([onQueryFinished]); subclasses add their
 * own fields on both sides and call super.
 */
abstract class AbsFeedFragment : AbsFragment() {

    /** The query sent and not answered yet, or null. */
    protected var queryInFlight: FeedQuery? = null
        private set

    /** The query answered last, or null before the first answer. */
    protected var lastFinishedQuery: FeedQuery? = null
        private set

    open fun prepareQuery(item: FeedQuery?) {
        queryInFlight = item
    }

    open fun onQueryFinished(fullRefresh: Boolean, item: FeedQuery?) {
        if (queryInFlight === item) {
            queryInFlight = null
        }
        lastFinishedQuery = item
    }
}
