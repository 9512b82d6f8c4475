package com.ss.android.article.ugc.upload.service

import android.content.Context
import com.ss.android.article.ugc.upload.UgcUploadTask

/** The queue that uploads and publishes posts, one after another. */
interface UgcUploadService {
    /** Puts [task] at the end of the queue; [client] uploads its media. */
    fun enqueue(context: Context, task: UgcUploadTask, client: UploadClient)

    /** A queued, running or ended task by its id, while the service holds it. */
    fun getTask(taskId: String): UgcUploadTask?

    /** Stops a task that has not ended; a running step finishes but its result is dropped. */
    fun stop(taskId: String)

    /** Stops the task and forgets it; [removeDraft] also drops what it would have posted. */
    @Throws(android.os.RemoteException::class)
    fun deleteTask(context: Context, taskId: String, removeDraft: Boolean)
}
