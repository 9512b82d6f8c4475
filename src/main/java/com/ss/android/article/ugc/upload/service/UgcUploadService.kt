package com.ss.android.article.ugc.upload.service

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.quicksend.PublishSchedulerHolder
import com.ss.android.article.ugc.upload.PublishListener
import com.ss.android.article.ugc.upload.UgcUploadTask

/** The queue that uploads and publishes posts, one after another. */
interface UgcUploadService {
    /** Puts [task] at the end of the queue; [client] uploads its media. */
    fun enqueue(context: Context, task: UgcUploadTask, client: UploadClient)

    /**
     * Starts a publish: the post goes to the quick-send queue, which stores it so that it is sent
     * also after a restart; a post of a kind that queue does not know goes to [enqueue].
     */
    fun startUpload(context: Context, task: UgcUploadTask) {
        ServiceLocator.getServiceOrNull(PublishListener::class.java)?.onStart()
        if (!PublishSchedulerHolder.queue(task)) {
            enqueue(context, task, UgcDependencyService.getInstance().getUploadClient())
        }
    }

    /** A queued, running or ended task by its id, while the service holds it. */
    fun getTask(taskId: String): UgcUploadTask?

    /** Stops a task that has not ended; a running step finishes but its result is dropped. */
    fun stop(taskId: String)

    /** Stops the task and forgets it; [deleteDraft] also drops the post it would publish. */
    @Throws(android.os.RemoteException::class)
    fun deleteTask(context: Context, taskId: String, deleteDraft: Boolean)
}
