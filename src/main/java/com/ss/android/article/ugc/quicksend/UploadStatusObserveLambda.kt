/*
 * Watches an upload-progress LiveData through observeUntil and writes an End-stage log entry once
 * a failure or success status arrives. The block returns true after logging either result and
 * false for any other status.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.debug.StageTags
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageLogger
import com.ss.android.utils.livedata.observeUntil

internal class UploadStatusObserveLambda(
    private val progress: PublishScheduler.PublishUploadLiveData
) {
    suspend operator fun invoke() {
        progress.observeUntil {
            when {
                // Failure is checked before success, and the cast relies on isFailure meaning the
                // status is a PublishFailStatus.
                it.isFailure -> {
                    val status = (it as PublishScheduler.PublishUploadStatus.PublishFailStatus)
                    UGCStageLogger.log {
                        setTag(StageTags.tag)
                        setStage(UGCProcessStage.End)
                        // The failure's errorString becomes the log message, and no Fail status is
                        // set here.
                        setMessage(status.errorString)
                    }
                    true
                }
                it.isSuccess -> {
                    val status = (it as PublishScheduler.PublishUploadStatus.PublishSuccessStatus)
                    UGCStageLogger.log {
                        setTag(StageTags.tag)
                        // A success is logged with only the tag and End stage, with no message.
                        setStage(UGCProcessStage.End)
                    }
                    true
                }
                else -> {
                    // Statuses that are neither failure nor success log nothing and return false.
                    false
                }
            }
        }
    }
}
