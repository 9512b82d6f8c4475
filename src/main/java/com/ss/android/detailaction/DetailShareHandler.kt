package com.ss.android.detailaction

import android.app.Activity
import com.ss.android.buzz.BuzzItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareInfo

/**
 * Shares a feed item from a page: opens the share panel for [BuzzItem]s that it knows, as offered
 * at a page position; [shareEnabled] turns sharing on or off in the panel.
 */
interface DetailShareHandler {
    fun onShare(activity: Activity, iArticle: BuzzItem, shareInfo: ShareInfo?, position: DetailActionParam,
                eventParamHelper: EventParamHelper?, shareEnabled: Boolean)

    fun onShareAtPosition(activity: Activity, iArticle: BuzzItem, shareInfo: ShareInfo?, position: Int,
                          pagePosition: DetailActionParam, eventParamHelper: EventParamHelper, shareEnabled: Boolean)

    /** Opens the share panel of [iArticle] (a single image it has is [shareData]), as [onShare]. */
    fun showSharePanel(activity: Activity, iArticle: BuzzItem, shareData: com.ss.android.share.ShareData?,
                       pagePosition: DetailActionParam, eventParamHelper: EventParamHelper?, shareEnabled: Boolean) =
        onShare(activity, iArticle, null, pagePosition, eventParamHelper, shareEnabled)

    /** Opens the share panel of [iArticle] for the share action [actionType] at [pagePosition]. */
    fun shareWithAction(activity: Activity, iArticle: BuzzItem, shareData: com.ss.android.share.ShareData?, actionType: Int,
                        pagePosition: DetailActionParam, eventParamHelper: EventParamHelper?, shareEnabled: Boolean) =
        onShare(activity, iArticle, null, DetailActionParam(pagePosition.position, actionType, pagePosition.viewSection,
            pagePosition.pageType, pagePosition.pageName), eventParamHelper, shareEnabled)
}
