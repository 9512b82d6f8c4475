package com.ss.android.article.ugc.ve

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.ttuploader.TtUploaderService
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.ttuploader.TTMediaUploader
import java.io.File
import java.io.IOException

/**
 * Media that already carry their server ids (images with a uri, a video with its id) need no
 * upload. Anything else goes to the upload SDK's uploader, file by file, and takes the server id it
 * gives; where the SDK gives none (it is not set up, or not in this build) the task fails at the
 * upload stage with "no_uploader", and a file the uploader cannot put on the server with "upload_failed".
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
        if (uploader !is TTMediaUploader) {
            task.fail("upload", "unsupported_uploader", "the uploader ${uploader.javaClass.name} is not supported")
            return false
        }
        try {
            when (val info = task.uploadInfo) {
                is UgcImageUploadInfo -> info.items.filter { it.uri.isNullOrEmpty() }
                    .forEach { it.uri = uploader.uploadImage(File(it.path), it.mimeType) }
                is UgcVideoUploadInfo -> info.videoId = uploader.uploadVideo(File(info.videoPath))
            }
        } catch (e: IOException) {
            task.fail("upload", "upload_failed", e.message)
            return false
        }
        return isUploaded(task)
    }

    private fun isUploaded(task: UgcUploadTask): Boolean = when (val info = task.uploadInfo) {
        is UgcImageUploadInfo -> info.items.all { !it.uri.isNullOrEmpty() }
        is UgcVideoUploadInfo -> !info.videoId.isNullOrEmpty()
        else -> false
    }
}
