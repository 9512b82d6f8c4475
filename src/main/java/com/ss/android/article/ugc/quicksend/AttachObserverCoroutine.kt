/*
 * Resumes a stored publish task in the scheduler according to its stage, but only when the
 * database still holds that same stage. run reads the task again from the scheduler's DAO,
 * compares the stages, and passes the task to the scheduler method for its stage code. Any
 * exception from that call is reported to the PublishListener, if one is registered, and the task
 * is stored with a fail stage.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.quicksend.model.TaskStatusHolder
import com.ss.android.article.ugc.quicksend.publish.PublishListener
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.kit.Logger
import kotlinx.coroutines.withContext

internal class AttachObserverCoroutine(
    private val scheduler: PublishScheduler,
    private val task: PublishTask
) {

    suspend fun run() {
        // the actual status in database
        val latestTask = scheduler.getDao().getTask(task.id)

        // A null latestTask or a different stage means the in-memory task is stale, so nothing is
        // scheduled and only the error log below is written; for a missing row the log shows the
        // text null.
        if (latestTask?.stage == task.stage) {
            try {
                // Codes 2 and 3 both resume uploading; a code outside 0 to 7 matches no branch,
                // and run ends without doing anything.
                when (task.stage.code) {
                    0 -> scheduler.onTaskPending(task)
                    1 -> scheduler.scheduleTask(task)
                    2 -> scheduler.onTaskUploading(task)
                    3 -> scheduler.onTaskUploading(task)
                    4 -> scheduler.onTaskPostUploading(task)
                    5 -> scheduler.onTaskPublishing(task)
                    6 -> scheduler.notifyTaskFail(task)
                    7 -> scheduler.notifyTaskSuccess(task)
                }
            } catch (e: PublishManagerException) {
                scheduler.logMessage("meet exception $e")
                ServiceLocator.get(PublishListener::class.java)?.onError(
                    task,
                    e.errorCode,
                    e.errorString,
                    "publish",
                    e.detailInfo
                )
                withContext(ThreadPools.getCommonExecutor()) {
                    scheduler.getDao().update(
                        task.copy(
                            stage = TaskStatusHolder.fail(
                                e.errorCode, e.errorString
                            )
                        )
                    )
                }
            } catch (e: Throwable) {
                // Any other error is reported with fixed codes, 888002 to the listener and
                // -10240777 in the database; an IllegalStateException, for example, becomes the
                // error string scheduler_IllegalStateException.
                scheduler.logMessage("meet exception $e")
                ServiceLocator.get(PublishListener::class.java)?.onError(
                    task,
                    888002,
                    "scheduler_${e.javaClass.simpleName}",
                    "publish",
                    "publishstatus is ${task.stage}" +
                        " publish item is ${task.item.toLogString()}"
                )
                withContext(ThreadPools.getCommonExecutor()) {
                    scheduler.getDao().update(
                        task.copy(
                            stage = TaskStatusHolder.fail(
                                -10240777,
                                e.toString()
                            )
                        )
                    )
                }
            }
        } else {
            // liveData not equal with source
            Logger.e(
                "publishScheduler",
                " PublishScheduler : liveData not equal with room source" + "${latestTask ?: "null"} $task"
            )
        }
    }
}
