package com.ss.android.article.ugc.publish.images

import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.task.UploadTask
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo

/** The upload of an image post: done when every image has its server uri. */
class ImageUploadTask(task: UgcUploadTask) : UploadTask(task) {
    override fun isUploaded(): Boolean = (task.uploadInfo as UgcImageUploadInfo).items.all { !it.uri.isNullOrEmpty() }
}
