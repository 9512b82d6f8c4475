/*
 * Moves a publish task into the uploading stage and watches its upload progress until the upload
 * ends. run writes the uploading stage through the scheduler's DAO, attaches an observer to the
 * progress live data, and then stores that live data in the scheduler's task map under the task
 * id. A success or failure status removes that map entry again and writes the final stage in a
 * coroutine launched on the common executor.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.quicksend.PublishScheduler.PublishProgressMediator
import com.ss.android.article.ugc.quicksend.PublishScheduler.PublishUploadStatus
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.quicksend.model.TaskStatusHolder
import com.ss.android.article.ugc.quicksend.publish.PublishListener
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.livedata.LiveDataUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Marks the task as uploading, observes its upload progress and registers the progress live data in the task map.
 * The observer returns true once the upload has finished, successfully or not.
 */
internal class AddToUploadProgressMapCoroutine(
    private val scheduler: PublishScheduler,
    private val publishEntity: PublishTask,
    private val progressLiveData: PublishProgressMediator
) {
    suspend fun run() {
        val progressMap = scheduler.getTaskMap()
        val id = publishEntity.id
        // withContext suspends run until the uploading stage is written, so this write finishes
        // before the observer is attached and before any final-stage write below can be launched.
        withContext(ThreadPools.getCommonExecutor()) {
            scheduler.getDao().update(
                publishEntity.copy(
                    stage = TaskStatusHolder.uploading()
                )
            )
        }
        LiveDataUtils.observe(progressLiveData) { status ->
            scheduler.logMessage("ugc upload progress is $status")
            when {
                status.isSuccess -> {
                    scheduler.getTaskMap().remove(publishEntity.id)
                    // The launch does not wait, so the observer returns true before the success
                    // stage reaches the database.
                    GlobalScope.launch(ThreadPools.getCommonExecutor()) {
                        scheduler.getDao().update(
                            publishEntity.copy(
                                stage = TaskStatusHolder.uploadSuccess()
                            )
                        )
                    }
                    true
                }
                status.isFailure -> {
                    scheduler.getTaskMap().remove(publishEntity.id)
                    GlobalScope.launch(ThreadPools.getCommonExecutor()) {
                        // Assumes every status reporting isFailure is a PublishFailStatus, whose
                        // errorCode and errorString feed both the listener and the stored fail
                        // stage; the listener gets the error string with an upload_ prefix, the
                        // database gets it without.
                        status as PublishUploadStatus.PublishFailStatus
                        ServiceLocator.get(PublishListener::class.java)
                            ?.onError(publishEntity, status.errorCode, "upload_${status.errorString}", "upload")
                        scheduler.getDao().update(
                            publishEntity.copy(
                                stage = TaskStatusHolder.fail(
                                    status.errorCode,
                                    status.errorString
                                )
                            )
                        )
                    }
                    true
                }
                else -> false
            }
        }
        progressMap[id] = progressLiveData
    }
}
