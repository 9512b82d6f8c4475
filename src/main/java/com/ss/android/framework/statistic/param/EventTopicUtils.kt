package com.ss.android.framework.statistic.param

import com.ss.android.application.article.article.Article

/**
 * The topic ids that an article's events carry ("topic_id").
 */
object EventTopicUtils {

    /**
     * The article's topic ids: first the ids joined with commas (null when it has none), second the
     * same ids as a JSON array text when [asJsonArray], else null.
     */
    @JvmStatic
    fun topicIds(article: Article?, asJsonArray: Boolean): Pair<String?, String?> {
        val ids = listOfNotNull(article?.mToRepostTopicId?.takeIf { it > 0L })
        if (ids.isEmpty()) {
            return Pair(null, if (asJsonArray) "[]" else null)
        }
        return Pair(ids.joinToString(","), if (asJsonArray) ids.joinToString(",", "[", "]") else null)
    }
}
