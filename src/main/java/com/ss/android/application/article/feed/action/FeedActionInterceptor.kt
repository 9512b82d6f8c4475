package com.ss.android.application.article.feed.action

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.myposts.MyPostsHelper
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.application.callback.ShareTracker
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/**
 * Takes the post actions that start outside the my-posts screen (in a feed): a share opens the
 * share panel on the page, an event is logged with the article's params. On the my-posts screen,
 * or without a page, it takes nothing and the caller goes on.
 */
class FeedActionInterceptor private constructor() {

    /** True when the share panel was opened for [article] on [activity]. */
    fun interceptShare(activity: Activity?, tracker: ShareTracker?, article: Article?, sourceName: String?): Boolean {
        if (article == null || activity !is AbsActivity || MyPostsHelper.isMyPostsActivity(activity)) {
            return false
        }
        val helper = ArticleShareHelper(activity, EventParamHelper(javaClass.name), FEED_PAGE)
        helper.setArticle(article)
        helper.setSourceName(sourceName)
        helper.showShareDialog(article, DetailActionParam(POSITION, 0, POSITION))
        return true
    }

    /** True when [event] was logged here with [articleParams]. */
    fun interceptEvent(activity: Activity?, event: StatisticEvent?, articleParams: StatisticParams?): Boolean {
        if (event == null || activity == null || MyPostsHelper.isMyPostsActivity(activity)) {
            return false
        }
        if (articleParams != null) {
            event.combineEvent(articleParams)
        }
        EventTracker.logEvent(activity, event)
        return true
    }

    companion object {
        private const val FEED_PAGE = 200
        private const val POSITION = "feed"

        private val shared by lazy { FeedActionInterceptor() }

        @JvmStatic
        fun getInstance(): FeedActionInterceptor = shared
    }
}
