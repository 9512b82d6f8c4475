package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.Service
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.quicksend.db.PublishTaskDao

object PublishSchedulerHolder : Service {
    /**
     * Resolved once, on first use of this object, and shared by the scheduler.
     */
    private val dbService = ServiceLocator.getService(PublishTaskDao::class.java)
    private val scheduler = PublishScheduler(dbService)

    fun start() {
        scheduler.clearAllTasks()
    }
}
