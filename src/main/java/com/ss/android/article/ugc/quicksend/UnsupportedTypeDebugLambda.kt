/*
 * Fills a stage-log builder for a task whose publish type is rejected, marking the End stage with
 * Fail status under the shared tag.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.debug.StageTags
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageLogger
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.quicksend.model.PublishTask

class UnsupportedTypeDebugLambda(private val task: PublishTask) : (UGCStageLogger.StageBuilder) -> Unit{
    override fun invoke(builder: UGCStageLogger.StageBuilder) {
        builder.setTag(StageTags.tag)
        builder.setStage(UGCProcessStage.End)
        builder.setStatus(UGCStageStatus.Fail)
        // The message includes task.params.type, so the log shows which type was rejected.
        builder.setMessage("unsupport publish TYPE ${task.params.type}")
    }
}
