/*
 * Single-method callback that hands an OpinionPublishResp to its implementer through
 * onUgcPublished.
 */
package com.ss.android.application.article.opinion

import com.ss.android.application.article.opinion.ugc.OpinionPublishResp

interface OpinionPublishListener {
    fun onUgcPublished(resp: OpinionPublishResp)
}
