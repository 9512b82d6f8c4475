package com.ss.android.article.ugc.publish.video

import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.task.UgcTask
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo

/** The upload of a video post: done when the video has its server id. */
class VideoTask(task: UgcUploadTask) : UgcTask(task) {
    override fun isUploaded(): Boolean = !(task.uploadInfo as UgcVideoUploadInfo).videoId.isNullOrEmpty()
}
