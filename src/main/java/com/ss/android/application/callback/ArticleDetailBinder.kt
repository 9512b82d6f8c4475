package com.ss.android.application.callback

import com.ss.android.application.article.detail.ArticleDetailListener

/**
 * Both members default to no-ops, so implementations override only what they need.
 */
interface ArticleDetailBinder {
    fun setListener(listener: ArticleDetailListener) = Unit

    fun release() = Unit


    class NoOpArticleDetailBinder : ArticleDetailBinder
}
