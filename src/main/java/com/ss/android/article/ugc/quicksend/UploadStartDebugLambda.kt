/*
 * Singleton builder filler for the start of an upload: it sets the shared tag and the Start stage,
 * with no status or message.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.debug.StageTags
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageLogger

internal object UploadStartDebugLambda : (UGCStageLogger.StageBuilder) -> Unit {
    override fun invoke(builder: UGCStageLogger.StageBuilder) {
        builder.setTag(StageTags.tag)
        builder.setStage(UGCProcessStage.Start)
    }
}
