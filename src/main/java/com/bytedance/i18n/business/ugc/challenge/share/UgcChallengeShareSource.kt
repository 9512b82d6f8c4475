/*
 * Contract for turning a shared article, share type and position, page action params, challenge
 * inner bean and first-launch flag into a nullable share summary. ChallengeShareProvider
 * implements it.
 */
package com.bytedance.i18n.business.ugc.challenge.share

import android.content.Context
import com.ss.android.application.ugc.share.ShareUgcChallengeInner
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareArticle

interface UgcChallengeShareSource {
    fun createShareSummary(
            context: Context,
            article: ShareArticle,
            shareType: Int,
            sharePosition: Int,
            pagePos: DetailActionParam,
            innerBean: ShareUgcChallengeInner,
            isFirstLaunch: Boolean
    ): IShareSummary?
}
