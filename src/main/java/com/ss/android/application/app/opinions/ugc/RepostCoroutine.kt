/*
 * Reposts an opinion through OpinionUgcUtil after creating its hashtags. On a result with status
 * 0, it posts an OpinionCardParams carrying the result's start and end times to the default
 * EventBus, followed by an OpinionTypeId(1). The listener, when present, is given the outcome on
 * each path that returns normally.
 */
package com.ss.android.application.app.opinions.ugc

import com.ss.android.application.article.opinion.OpinionPublishListener
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.opinion.OpinionTypeId
import com.ss.android.application.article.opinion.ugc.OpinionHashtagHelper
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class RepostCoroutine(
    private val opinionRepostBean: OpinionRepostBean,
    private val callback: OpinionPublishListener?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val input = opinionRepostBean.getContent()
        val richSpan = opinionRepostBean.getRichSpanItems()

        if (!OpinionHashtagHelper.createHashtags(input, richSpan)) {
            callback?.onUgcPublished(OpinionPublishResp(desc = "create hashtag failed"))
            return
        }
        // When the response or its result is null, or the status is not 0, nothing is posted to
        // the EventBus, but the listener still receives the response.
        val response = OpinionUgcUtil.repostOpinion(opinionRepostBean).await()
        response?.getResult()?.run {
            if (getStatus() == 0) {
                val cardParams = OpinionRouter.OpinionCardParams().apply {
                    card = opinionRepostBean
                    // this@run names the result, because inside apply the bare names would resolve
                    // against the OpinionCardParams first.
                    startTime = this@run.getStartTime()
                    endTime = this@run.getEndTime()
                }
                EventBus.getDefault().post(cardParams)
                EventBus.getDefault().post(OpinionTypeId(1))
            }
        }

        callback?.onUgcPublished(response)


    }

}
