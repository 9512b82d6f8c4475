/*
 * Turns a report into an ArticleEvent built from source, fills it with fields from the article and
 * extraInfo plus any extra JSON, and tracks it.
 */
package com.ss.android.application.article.opinion.utils

import com.ss.android.application.article.article.Article
import com.ss.android.application.article.stats.event.ArticleEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.framework.statistic.param.EventTopicUtils
import com.ss.android.framework.statistic.event.EventTracker
import java.util.Locale

class StatisticOpinionReporter : OpinionReporter {
    override fun report(article: Article?,
                        source: String?,
                        result: String?,
                        extraInfo: EventParamHelper?,
                        jsonString: String?) {
        // Reports nothing when source is null or empty, or when article is null.
        if (!source.isNullOrEmpty() && article != null) {
            // fillItemIdInfo fills this helper with the article's ids, and is_wtt and topic_class
            // are read from it below.
            val helper = EventParamHelper(extraInfo, javaClass.name).also { param ->
                EventParamUtils.fillItemIdInfo(param, article)
            }
            val event = ArticleEvent(source)
            event.combineMapV3(mutableMapOf<String, Any?>().apply {
                put("view_tab", extraInfo?.getString("view_tab") ?: "")
                put("category_name", extraInfo?.getString("category_name") ?: "")
                put("enter_from", extraInfo?.getString("enter_from") ?: "")
                put("impr_id", article.imprId ?: "")
                put("group_id", article.groupId)
                put("item_id", article.itemId)
                put("media_id", article.mediaId)
                // Only the first value of the pair returned by topicIds is sent.
                put("topic_id", EventTopicUtils.topicIds(article, false).first ?: "")
                put("article_class", article.mArticleClass?.lowercase(Locale.getDefault())
                        ?: "")
                put("article_sub_class",
                        article.mArticleSubClass?.lowercase(Locale.getDefault()) ?: "")
                // Missing values become the numbers 0 and -1 here, not empty strings as for the
                // other keys.
                put("is_wtt", helper.getString("is_wtt") ?: 0)
                put("topic_class", helper.getString("topic_class") ?: -1)
                result?.let { put("result", it) }
            })
            // The JSON is merged after the map, and only when it is non-empty.
            if (!jsonString.isNullOrEmpty()) {
                event.combineJsonObjectV3(jsonString)
            }
            EventTracker.track(event)
        }
    }
}
