package com.ss.android.buzz.bridge.utils

import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.util.BuzzUtils

/** Hands an article that a page changed (a vote, ...) on to the pages that show it by group id. */
object ArticleUpdater {
    fun update(article: BuzzArticle) = BuzzUtils.setBuzzArticle(article.groupId, article)
}
