/*
 * Article action handler that ignores every action notification and every article update.
 */
package com.ss.android.application.callback

import com.ss.android.application.article.article.Article

class DefaultArticleActionHandler: ArticleActionHandler {
    override fun notifyAction(action: Boolean, articleId: Long) {
    }

    override fun setArticle(isBookmarked: Boolean, article: Article) {
    }
}
