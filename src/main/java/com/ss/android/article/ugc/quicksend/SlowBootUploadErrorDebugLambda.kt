/*
 * Fills a stage-log builder for a failed upload: it sets the shared tag, the End stage and the
 * Fail status, and puts the scheduler exception's string form into the message.
 */
package com.ss.android.article.ugc.quicksend

import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.ss.android.article.ugc.debug.StageTags
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageLogger
import com.ss.android.article.ugc.debug.UGCStageStatus

class SlowBootUploadErrorDebugLambda(private val e: SlowBoatSchedulerException): (UGCStageLogger.StageBuilder) -> Unit {
    override fun invoke(builder: UGCStageLogger.StageBuilder) {
        builder.setTag(StageTags.tag)
        builder.setStage(UGCProcessStage.End)
        builder.setStatus(UGCStageStatus.Fail)
        builder.setMessage("onTaskUploading meet exception ${e}")
    }
}
