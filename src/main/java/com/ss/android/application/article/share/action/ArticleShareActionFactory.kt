/*
 * Each call builds a new ArticleShareAction from its arguments; nothing is cached.
 */
package com.ss.android.application.article.share.action

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareListener

/** The registered [ShareActionFactory]: the share panels share through an [ArticleShareAction]. */
class ArticleShareActionFactory : ShareActionFactory {
    /**
     * A null article or listener passes through unchanged.
     */
    override fun createShareAction(
        eventParamHelper: EventParamHelper,
        activity: Activity,
        article: Article?,
        shareListener: ShareListener?
    ): ShareAction = ArticleShareAction(eventParamHelper, activity, article, shareListener)
}
