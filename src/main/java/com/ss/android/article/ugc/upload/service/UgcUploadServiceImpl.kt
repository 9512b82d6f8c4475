/*
 * Keeps each enqueued task in a map by id and runs it on one background thread. Its status goes
 * from WAITING to UPLOADING to PUBLISHING, then to finish or fail. stop only changes the status,
 * which run checks between its steps, so a stopped task is dropped at the next check.
 */
package com.ss.android.article.ugc.upload.service

import android.content.Context
import android.util.Log
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publish.UgcPublishStep
import com.ss.android.article.ugc.upload.task.UgcTaskFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs posts one at a time on its own thread: uploads the media through the upload task that a
 * registered UgcTaskFactory makes for the post's kind (with the client given), then hands
 * the task to the registered publish steps (images, video) until one of them takes it.
 */
class UgcUploadServiceImpl : UgcUploadService {

    /**
     * Tasks by id. A second enqueue with the same id replaces the entry, and ended tasks stay here
     * until deleteTask removes them.
     */
    private val tasks = ConcurrentHashMap<String, UgcUploadTask>()

    /**
     * One daemon thread, so tasks run strictly in enqueue order and never overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "ugc-upload").apply { isDaemon = true }
    }

    override fun enqueue(context: Context, task: UgcUploadTask, client: UploadClient) {
        tasks[task.taskId] = task
        task.status = UgcUploadStatus.WAITING
        // The application context is kept so a queued task does not hold an activity; the given
        // context is the fallback when that is null.
        val appContext = context.applicationContext ?: context
        executor.execute { run(appContext, task, client) }
    }

    override fun getTask(taskId: String): UgcUploadTask? = tasks[taskId]

    override fun stop(taskId: String) {
        val task = tasks[taskId] ?: return
        if (!task.status.isEnded) {
            task.status = UgcUploadStatus.STOPPED
        }
    }

    /** The task's post lives only in the task here, so forgetting the task drops its draft too. */
    override fun deleteTask(context: Context, taskId: String, deleteDraft: Boolean) {
        stop(taskId)
        tasks.remove(taskId)
    }

    private fun run(context: Context, task: UgcUploadTask, client: UploadClient) {
        if (task.status.isEnded) {
            return
        }
        try {
            task.status = UgcUploadStatus.UPLOADING
            // The first factory whose create gives non-null is used, and the sequence asks no
            // factory after it.
            val upload = ServiceLocator.getServices(UgcTaskFactory::class.java).asSequence()
                .mapNotNull { it.create(task) }.firstOrNull()
            if (upload == null) {
                task.fail("upload", "unsupported_type", "no upload task takes ${task.uploadInfo.javaClass.simpleName}")
                return
            }
            if (!upload.upload(context, client)) {
                // Fails the task only if the client did not. The client's error code is kept
                // unless it is null or "none", so "none" becomes "upload_failed".
                if (task.status != UgcUploadStatus.FAILED) {
                    task.fail("upload", task.errorCode?.takeIf { it != "none" } ?: "upload_failed", task.errorMessage)
                }
                return
            }
            // A task that ended during the upload is not published.
            if (task.status.isEnded) {
                return
            }
            task.status = UgcUploadStatus.PUBLISHING
            val resp: UgcPublishResp? = ServiceLocator.getServices(UgcPublishStep::class.java)
                .asSequence()
                .mapNotNull { it.publish(task) }
                .firstOrNull()
            when {
                // When the task is stopped during publishing, the response is dropped and the task
                // is neither finished nor failed.
                task.status == UgcUploadStatus.STOPPED -> Unit
                resp == null -> task.fail("publish", "no_publisher", "no publish step takes ${task.uploadInfo.javaClass.simpleName}")
                resp.errorMessage != null -> task.fail("publish", "server_error", resp.errorMessage)
                else -> task.finish(resp)
            }
        } catch (e: Exception) {
            Log.w(TAG, "task ${task.taskId} failed", e)
            // The stage is read from the status at the time the exception was thrown.
            task.fail(if (task.status == UgcUploadStatus.PUBLISHING) "publish" else "upload", e.javaClass.simpleName, e.message)
        }
    }

    private companion object {
        const val TAG = "UgcUploadService"
    }
}
