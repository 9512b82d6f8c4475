/*
 * Creates the ArticleDetailBinder for an article shown in an activity, and offers a fallback
 * factory whose binders ignore every call.
 */
package com.ss.android.application.callback

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

interface ArticleDetailBinderFactory {
    fun createBinder(
        activity: Activity,
        article: Article,
        eventParamHelper: EventParamHelper
    ): ArticleDetailBinder

    /**
     * Fallback factory that returns a new NoOpArticleDetailBinder on each call and ignores all
     * three arguments.
     */
    class NoOpArticleDetailBinderFactory : ArticleDetailBinderFactory {
        override fun createBinder(
            activity: Activity,
            article: Article,
            eventParamHelper: EventParamHelper
        ): ArticleDetailBinder {
            return ArticleDetailBinder.NoOpArticleDetailBinder()
        }
    }
}
