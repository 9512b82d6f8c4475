package com.ss.android.article.ugc.upload.task

import android.content.Context
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.service.UploadClient

/**
 * The upload of one post's media, of one kind (images: ImageUploadTask, video: VideoTask), made
 * for the post by the registered [UgcTaskFactory] that knows its upload info. Media that carry
 * their server ids already need no upload; the others go to the upload client.
 */
abstract class UgcTask(val task: UgcUploadTask) {
    /** Whether every medium of the post is on the server already. */
    abstract fun isUploaded(): Boolean

    /** True when the media are all on the server afterwards; on failure the client has failed the task. */
    fun upload(context: Context, client: UploadClient): Boolean = isUploaded() || client.upload(context, task)
}

/** The name the image factory gives the same thing. */
typealias UploadTask = UgcTask
