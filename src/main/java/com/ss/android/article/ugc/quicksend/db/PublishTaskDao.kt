package com.ss.android.article.ugc.quicksend.db

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.quicksend.model.PublishTask

/**
 * The quick-send queue's stored tasks, as the scheduler uses them (a service: the registered
 * [PublishTaskDaoService] is the app's publish database).
 */
interface PublishTaskDao {
    /** Stores a new task; its row id. */
    fun insert(task: PublishTask): Long

    fun update(task: PublishTask)

    fun delete(task: PublishTask)

    fun getTask(id: Long): PublishTask?

    fun getTasks(): List<PublishTask>

    /** The task's row, again on every change of the queue; null once it is gone. */
    fun observeTask(id: Long): LiveData<PublishTask?>

    fun observeTasks(): LiveData<List<PublishTask>>

    /** Drops the published tasks. */
    fun cleanUp()
}
