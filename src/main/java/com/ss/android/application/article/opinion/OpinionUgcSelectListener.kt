/*
 * Single-method callback that hands an OpinionPublishResp to its implementer.
 */
package com.ss.android.application.article.opinion

import com.ss.android.application.article.opinion.ugc.OpinionPublishResp

interface OpinionUgcSelectListener {
    fun onUgcSelected(resp: OpinionPublishResp)
}
