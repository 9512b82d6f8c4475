/*
 * Declares a loader that takes a tag, a cursor, a category and a config mark and hands articles
 * one by one to a callback; the nested no-op loader never calls the callback.
 */
package com.bytedance.i18n.business.opinions.service

import com.ss.android.application.article.article.ArticleItem

interface CategoryArticleLoader {

    fun loadArticles(banzhuTag: Long, cursor: Long, category: String, categoryConfigMark: String, callback: (ArticleItem) -> Any)

    /**
     * NoOp implementation
     */
    class NoOpCategoryArticleLoader: CategoryArticleLoader {
        override fun loadArticles(banzhuTag: Long, cursor: Long, category: String, categoryConfigMark: String, callback: (ArticleItem) -> Any) {
            // No-op implementation
        }
    }
}
