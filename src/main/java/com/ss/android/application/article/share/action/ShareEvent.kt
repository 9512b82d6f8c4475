/*
 * Result of one share attempt as posted to resultLiveData; type holds one of the RESULT constants.
 */
package com.ss.android.application.article.share.action

import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareException

class ShareEvent(
    val type: Int,
    private val summary: IShareSummary?,
    e: ShareException?
) {
    companion object{
        const val RESULT_SUCCESS = 1
        const val RESULT_FAIL = 0
        const val RESULT_CANCEL = 2
    }
}
