package com.ss.android.application.article.share

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleStyleUtils

/** Whether the reader may edit an article from its share panel: only their own, live posts. */
object ShareEditChecker {
    @JvmStatic
    fun isEditable(article: Article?): Boolean {
        if (article == null || article.mDeleted || article.isLocalPgc) return false
        if (!ArticleStyleUtils.isKol(article.mListStyle) || ArticleStyleUtils.isRepost(article.mListStyle)) return false
        val spipe = SpipeData.getInstance()
        val authorId = article.mAuthorId?.toLongOrNull() ?: return false
        return spipe.isLogin() && authorId > 0 && authorId == spipe.getUserId()
    }
}
