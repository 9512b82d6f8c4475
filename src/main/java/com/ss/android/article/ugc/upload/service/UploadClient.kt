package com.ss.android.article.ugc.upload.service

import android.content.Context
import com.ss.android.article.ugc.upload.UgcUploadTask

/**
 * Puts a post's media on the server before the post is published. Returns true when all of them
 * are there (the upload info then holds their server ids); on failure it has called
 * [UgcUploadTask.fail] with the reason.
 */
interface UploadClient {
    fun upload(context: Context, task: UgcUploadTask): Boolean
}
