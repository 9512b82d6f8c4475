package com.ss.android.detailaction

import android.app.Activity
import com.ss.android.buzz.BuzzItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareInfo

/**
 * Shares a feed item from a page: opens the share panel for [BuzzItem]s that it knows, as offered
 * at a page position; [z] turns sharing on or off in the panel.
 */
interface DetailShareHandler {
    fun onShare(activity: Activity, iArticle: BuzzItem, shareInfo: ShareInfo?, position: DetailActionParam,
                eventParamHelper: EventParamHelper?, z: Boolean)

    fun onShareAtPosition(activity: Activity, iArticle: BuzzItem, shareInfo: ShareInfo?, position: Int,
                          pagePosition: DetailActionParam, eventParamHelper: EventParamHelper, z: Boolean)
}
