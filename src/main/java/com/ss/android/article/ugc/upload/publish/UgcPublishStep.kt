package com.ss.android.article.ugc.upload.publish

import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.UgcUploadTask

/**
 * The last step of a post: once its media are uploaded, sends the publish request. Returns null
 * when the task is not of this step's kind, else the server's answer (a failed publish as an
 * answer whose errorMessage is set).
 */
interface UgcPublishStep {
    fun publish(task: UgcUploadTask): UgcPublishResp?
}
