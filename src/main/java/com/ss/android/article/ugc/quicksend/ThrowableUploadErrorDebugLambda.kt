/*
 * Fills a stage-log builder the same way for any Throwable: shared tag, End stage, Fail status,
 * and a message that embeds the throwable's toString.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.debug.StageTags
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageLogger
import com.ss.android.article.ugc.debug.UGCStageStatus

class ThrowableUploadErrorDebugLambda(private val e: Throwable): (UGCStageLogger.StageBuilder) -> Unit {
    override fun invoke(builder: UGCStageLogger.StageBuilder) {
        builder.setTag(StageTags.tag)
        builder.setStage(UGCProcessStage.End)
        builder.setStatus(UGCStageStatus.Fail)
        builder.setMessage("onTaskUploading meet exception ${e}")
    }
}
