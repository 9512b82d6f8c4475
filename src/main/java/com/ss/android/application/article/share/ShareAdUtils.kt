package com.ss.android.application.article.share

import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.BuzzItem

/** Tells ad articles (which share through their ad model) from ordinary ones. */
object ShareAdUtils {
    @JvmStatic
    fun isAdArticle(item: BuzzItem?): Boolean = item is BuzzArticle && item.isAdArticle()
}
