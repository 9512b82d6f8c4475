package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.Service
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.quicksend.db.PublishTaskDao
import com.ss.android.article.ugc.quicksend.model.PublishTask
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PublishSchedulerHolder : Service {
    /**
     * Resolved once, on first use of this object, and shared by the scheduler.
     */
    private val dbService = ServiceLocator.getService(PublishTaskDao::class.java)
    private val scheduler = PublishScheduler(dbService)

    fun start() {
        scheduler.clearAllTasks()
    }

    /**
     * Stores the post [task] carries as a new task of the queue, off the main thread; false (and
     * nothing stored) when its media are of no known kind.
     */
    fun queue(task: UgcUploadTask): Boolean {
        val publishTask = PublishTask.from(task) ?: return false
        GlobalScope.launch(ThreadPools.getCommonExecutor()) { scheduler.queue(publishTask) }
        return true
    }
}
