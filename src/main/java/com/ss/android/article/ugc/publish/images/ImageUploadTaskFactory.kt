/*
 * Maps an upload task to its image uploader: a task whose upload info is a UgcImageUploadInfo gets
 * an ImageUploadTask wrapping it, and any other kind yields null.
 */
package com.ss.android.article.ugc.publish.images

import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.task.UploadTask
import com.ss.android.article.ugc.upload.task.UploadTaskFactory
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo

class ImageUploadTaskFactory : UploadTaskFactory {
    override fun createTask(task: UgcUploadTask): UploadTask? =
            when (task.uploadInfo) {
                is UgcImageUploadInfo -> ImageUploadTask(task)
                else -> null
            }
}
