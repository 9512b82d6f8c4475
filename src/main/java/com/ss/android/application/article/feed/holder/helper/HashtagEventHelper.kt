package com.ss.android.application.article.feed.holder.helper

import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.topic.stats.TopicImpression
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper

/** The statistics of the hashtags shown on feed cards. */
object HashtagEventHelper {

    /**
     * [hashtag], shown on [item]'s card at [impressionBy], was seen: a topic impression with the
     * page's [helper] params. A null hashtag sends nothing.
     */
    @JvmStatic
    fun logHashtagShow(helper: EventParamHelper?, hashtag: HashtagDetail?, item: ArticleItem?, impressionBy: String) {
        hashtag ?: return
        val event = TopicImpression(helper)
        event.setTopicId(hashtag.id.toString())
        event.setImprId(hashtag.imprId)
        event.setTopicClass(1)
        event.setImpressionBy(impressionBy)
        event.setCellType(item?.cellType?.toString())
        event.setEnterFrom(helper?.getParam("enter_from"))
        event.setViewTab(helper?.getParam("view_tab"))
        event.setCategoryName(helper?.getParam("category_name"))
        EventTracker.sendEvent(event)
    }
}

/** The same helper, under the name the triple-image card uses. */
typealias HashtagEventLogger = HashtagEventHelper
