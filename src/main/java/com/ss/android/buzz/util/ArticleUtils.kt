package com.ss.android.buzz.util

import com.ss.android.buzz.BuzzArticle

/** The article helpers of the bridge modules. */
object ArticleUtils {
    /** Keeps [article] under [groupId] for the pages opened next; the same cache as [BuzzUtils]. */
    fun cacheArticle(groupId: Long, article: BuzzArticle) = BuzzUtils.setBuzzArticle(groupId, article)
}
