/*
 * Maps the scheduler's PublishTaskDao calls onto Room queries of publish_entity. Inserts, updates
 * and deletes are Room's own and are matched by entity_id, while the get and observe methods
 * forward to the plain and LiveData queries.
 */
package com.ss.android.article.ugc.quicksend.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ss.android.article.ugc.quicksend.model.PublishTask

/** The Room DAO of publish_entity (PublishDao_Impl), under the scheduler's names of [PublishTaskDao]. */
@Dao
abstract class PublishDao : PublishTaskDao {
    @Insert
    abstract override fun insert(task: PublishTask): Long

    @Delete
    abstract override fun delete(task: PublishTask)

    @Update
    abstract override fun update(task: PublishTask)

    /**
     * Status code 7 is the published stage, so failed and still active tasks survive cleanUp.
     */
    @Query("DELETE FROM publish_entity WHERE status_code is 7")
    abstract fun deleteAll()

    @Query("SELECT * FROM publish_entity WHERE entity_id is :id")
    abstract fun getById(id: Long): PublishTask?

    @Query("SELECT * FROM publish_entity")
    abstract fun getAllLive(): LiveData<List<PublishTask>>

    @Query("SELECT * FROM publish_entity")
    abstract fun getAll(): List<PublishTask>

    /**
     * Room re-runs this on any change to publish_entity, so observers are woken by writes to other
     * rows too.
     */
    @Query("SELECT * FROM publish_entity WHERE entity_id is :id")
    abstract fun getByIdLive(id: Long): LiveData<PublishTask?>

    override fun getTask(id: Long): PublishTask? = getById(id)

    override fun getTasks(): List<PublishTask> = getAll()

    override fun observeTask(id: Long): LiveData<PublishTask?> = getByIdLive(id)

    override fun observeTasks(): LiveData<List<PublishTask>> = getAllLive()

    override fun cleanUp() = deleteAll()
}
