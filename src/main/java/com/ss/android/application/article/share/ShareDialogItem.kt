/*
 * Adds an extension that turns a DetailActionContext into a share dialog item by asking
 * ArticleShareDialogItems, with an optional article that defaults to null.
 */
package com.ss.android.application.article.share

import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.AbsActionDialogItem
import com.ss.android.detailaction.DetailActionContext

fun DetailActionContext.toAbsActionDialogItem(article: Article? = null): AbsActionDialogItem {
    return ArticleShareDialogItems.getItem(article, this)
}
