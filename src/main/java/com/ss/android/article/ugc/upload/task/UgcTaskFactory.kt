package com.ss.android.article.ugc.upload.task

import com.ss.android.article.ugc.upload.UgcUploadTask

/**
 * Makes the upload of a post whose upload info is of its kind, else null (a service: the upload
 * service asks each registered factory in turn).
 */
interface UgcTaskFactory {
    fun create(task: UgcUploadTask): UgcTask?
}

/** A [UgcTaskFactory] under the member name the image factory implements. */
interface UploadTaskFactory : UgcTaskFactory {
    fun createTask(task: UgcUploadTask): UploadTask?

    override fun create(task: UgcUploadTask): UgcTask? = createTask(task)
}
