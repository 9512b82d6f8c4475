/*
 * Cleans up the stored publish tasks, then watches the task list and starts one per-task progress
 * watcher for each new, still-active task. Startup runs on the common executor in a fixed order:
 * first the DAO cleanup, then dropping invalid tasks, rescheduling, and getting the task-list
 * LiveData. Each list change is handled on the main dispatcher. Each task id is recorded in the
 * scheduler's shared taskIds set, so repeated list emissions do not open a second watcher for the
 * same task. A task's LiveData is handed to scheduler.observeProgress.
 */
package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.callback.ErrorCallback
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SchedulerLoopLambda (
    private val scheduler: PublishScheduler
){
    /**
     * 检查数据库的数据，并监听数据库的变化
     * */
    suspend operator fun invoke() {
        // A cleanup failure is only reported, so the rest of startup still runs.
        withContext(ThreadPools.getCommonExecutor()) {
            try {
                scheduler.dao.cleanUp()
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }
        }

        // If any of the three steps throws an Exception, the error string goes to ErrorCallback
        // (when one is registered) and liveDataList becomes null, so no observer is registered.
        val liveDataList = try {
            withContext(ThreadPools.getCommonExecutor()) {
                scheduler.dropInvalidTasks()
                scheduler.reScheduleTasks()
                scheduler.dao.observeTasks()
            }
        } catch (e: Exception) {
            ServiceLocator.getService(ErrorCallback::class.java)
            ?.onError(e.toString())
            null
        }

        // The observer is registered without a lifecycle owner, so it receives every emission of
        // the task list.
        liveDataList?.observeForever(object : Observer<List<PublishTask>> {
            override fun onChanged(list: List<PublishTask>) {
                // Each emission starts a new coroutine on the main dispatcher, where taskIds is
                // read and updated.
                GlobalScope.launch(ThreadPools.getMainDispatcher()) {
                    scheduler.logMessage("==================publish==================")
                    for (task in list) {
                        scheduler.logMessage(task.toString())
                        // only watch tasks not seen yet whose upload status is neither 7 nor 6
                        if (!scheduler.taskIds.contains(task.id)
                            && task.uploadInfo.status != 7
                            && task.uploadInfo.status != 6) {
                            // The id is added before the async block starts, so a later emission
                            // that lists the same task skips it even while its watcher is still
                            // being set up.
                            scheduler.taskIds.add(task.id)
                            // The Deferred this returns, which holds the task id, is not awaited.
                            async(ThreadPools.getCommonExecutor()) {
                                val liveData = try {
                                     scheduler.dao.observeTask(task.id)
                                }
                                catch (e: Exception) {
                                    // Removing the id lets a later list emission try again to
                                    // watch this task.
                                    scheduler.taskIds.remove(task.id)
                                    scheduler.logMessage("ugc watchers meet exception ${e}")
                                    null
                                }
                                if (liveData != null) {
                                    scheduler.observeProgress(liveData)
                                }
                                task.id
                            }
                        }
                    }
                    scheduler.logMessage("==========================================")
                }
            }
        })
    }
}
