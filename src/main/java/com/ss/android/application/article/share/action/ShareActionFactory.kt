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

    /**
     * Same as [createShareAction]; [shareOptions] is the [ShareListener] that hears the shares, or
     * the [com.ss.android.share.ShareParams] that the action hands to the channels it shares through.
     */
    fun create(
        eventParamHelper: EventParamHelper,
        activity: Activity,
        article: Article?,
        shareOptions: Any?
    ): ShareAction = createShareAction(eventParamHelper, activity, article, shareOptions as? ShareListener).also {
        if (shareOptions is com.ss.android.share.ShareParams) {
            it.shareParams = shareOptions
        }
    }
}
