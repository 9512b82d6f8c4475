package com.ss.android.application.callback

import com.ss.android.application.article.detail.ArticleDetailListener

/**
 * All members default to no-ops, so implementations override only what they need.
 */
interface ArticleDetailBinder {
    fun setListener(listener: ArticleDetailListener) = Unit

    fun release() = Unit

    /** Shows the binder's panel for its article. */
    fun show() = Unit


    class NoOpArticleDetailBinder : ArticleDetailBinder
}
