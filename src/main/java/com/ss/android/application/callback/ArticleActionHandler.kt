package com.ss.android.application.callback

import com.ss.android.application.article.article.Article

/**
 * Hears the bookmark actions taken on articles: [notifyAction] when an article is (un)bookmarked
 * by id, [setArticle] when a screen binds an article with its bookmark state.
 */
interface ArticleActionHandler {
    fun notifyAction(action: Boolean, articleId: Long)

    fun setArticle(isBookmarked: Boolean, article: Article)
}
