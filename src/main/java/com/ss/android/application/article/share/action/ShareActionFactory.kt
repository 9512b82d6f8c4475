package com.ss.android.application.article.share.action

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareListener

/**
 * Makes the [ShareAction] that a share panel runs its channels through, for one article on one
 * page. [create] is the name some callers use.
 */
interface ShareActionFactory {
    fun createShareAction(
        eventParamHelper: EventParamHelper,
        activity: Activity,
        article: Article?,
        shareListener: ShareListener?
    ): ShareAction

    fun create(
        eventParamHelper: EventParamHelper,
        activity: Activity,
        article: Article?,
        shareListener: ShareListener?
    ): ShareAction = createShareAction(eventParamHelper, activity, article, shareListener)
}
