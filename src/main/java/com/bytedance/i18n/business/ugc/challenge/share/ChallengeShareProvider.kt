/*
 * Ignores every argument and returns a new IShareSummary built from fixed positional values,
 * mostly zeros, nulls and false, with a single 1 among them. The values bind by position, so any
 * change to the order of the IShareSummary constructor parameters shifts what each one means.
 */
package com.bytedance.i18n.business.ugc.challenge.share

import android.content.Context
import com.ss.android.application.ugc.share.ShareUgcChallengeInner
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareArticle

class ChallengeShareProvider : UgcChallengeShareSource {
    override fun createShareSummary(
        context: Context,
        article: ShareArticle,
        shareType: Int,
        sharePosition: Int,
        pagePos: DetailActionParam,
        innerBean: ShareUgcChallengeInner,
        isFirstLaunch: Boolean
    ): IShareSummary? {
        // Fields after the ones given here keep their default values
        return IShareSummary(
            0, null, null, null, null, null, null, null, null, null,
            false, false, false, false, false,
            null, null, null, null,
            1, false, null, null, 0, "", 0, null, null, 0L, 0L, null, 0, null
        )
    }
}
