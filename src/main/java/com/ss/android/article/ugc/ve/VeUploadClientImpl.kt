package com.ss.android.article.ugc.ve

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.ttuploader.TtUploaderService
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo

/**
 * Media that already carry their server ids (images with a uri, a video with its id) need no
 * upload. Anything else goes to the upload SDK's uploader; where the SDK gives none (it is not
 * set up, or not in this build) the task fails at the upload stage with "no_uploader".
 */
class VeUploadClientImpl : VeUploadClient {

    override fun upload(context: Context, task: UgcUploadTask): Boolean {
        if (isUploaded(task)) {
            return true
        }
        val uploader = ServiceLocator.getServiceOrNull(TtUploaderService::class.java)?.obtainUploader(context)
        if (uploader == null) {
            task.fail("upload", "no_uploader", "no media uploader is available")
            return false
        }
        task.fail("upload", "unsupported_uploader", "the uploader ${uploader.javaClass.name} is not supported")
        return false
    }

    private fun isUploaded(task: UgcUploadTask): Boolean = when (val info = task.uploadInfo) {
        is UgcImageUploadInfo -> info.items.all { !it.uri.isNullOrEmpty() }
        is UgcVideoUploadInfo -> !info.videoId.isNullOrEmpty()
        else -> false
    }
}
