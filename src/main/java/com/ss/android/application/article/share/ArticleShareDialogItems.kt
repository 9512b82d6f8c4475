package com.ss.android.application.article.share

import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.AbsActionDialogItem
import com.ss.android.detailaction.DetailActionContext

/**
 * Makes the entries of an article's share and action dialog.
 */
object ArticleShareDialogItems {

    /** An article's dialog entry: performs [action] on [article] (null when not yet bound). */
    class ArticleActionDialogItem(action: DetailActionContext, val article: Article?) : AbsActionDialogItem(action) {
        override val target: Any?
            get() = article
    }

    @JvmStatic
    fun getItem(article: Article?, action: DetailActionContext): AbsActionDialogItem = ArticleActionDialogItem(action, article)
}
