package com.ss.android.application.article.feed.action

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.application.callback.ShareTracker
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/**
 * Takes the share and event actions of a feed card's panel outside the "my posts" screen. A share
 * opens the share panel of the article on the current page; an event is taken only by a page that
 * implements [EventConsumer].
 */
class FeedActionInterceptor private constructor() {

    /** A page that logs the panel's events itself. */
    interface EventConsumer {
        fun consumeEvent(event: StatisticEvent, articleParams: StatisticParams?): Boolean
    }

    /** Opens the share panel of [article] when [activity] is an app page; returns whether it did. */
    fun interceptShare(activity: Activity?, tracker: ShareTracker?, article: Article?, sourceName: String?): Boolean {
        if (activity !is AbsActivity || article == null) {
            return false
        }
        val helper = ArticleShareHelper(activity, EventParamHelper(FeedActionInterceptor::class.java.name), ENTRY_FEED)
        helper.setSourceName(sourceName)
        helper.showShareDialog(article, StatEvents.DetailActions.DEFAULT)
        return true
    }

    /** Whether the page took the event (and logged it). */
    fun interceptEvent(activity: Activity?, event: StatisticEvent, articleParams: StatisticParams?): Boolean =
        (activity as? EventConsumer)?.consumeEvent(event, articleParams) ?: false

    companion object {
        private const val ENTRY_FEED = 201
        private val shared by lazy { FeedActionInterceptor() }

        @JvmStatic
        fun getInstance(): FeedActionInterceptor = shared
    }
}
