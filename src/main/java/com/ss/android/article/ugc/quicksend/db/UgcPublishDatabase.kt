/*
 * Holds the quick-send queue in one Room database per process. PublishTaskDaoService hands its DAO
 * to the scheduler by delegation and opens the database when constructed, using the context from
 * UgcDependencyService.
 */
package com.ss.android.article.ugc.quicksend.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.quicksend.model.PublishConverter
import com.ss.android.article.ugc.quicksend.model.PublishTask

/** The database of the quick-send queue (table publish_entity); one instance for the process. */
@Database(entities = [PublishTask::class], version = 5, exportSchema = false)
@TypeConverters(PublishConverter::class)
abstract class UgcPublishDatabase : RoomDatabase() {

    abstract fun getPublishDao(): PublishDao

    /**
     * Empties the whole queue in one transaction, whatever each task's stage; calling it on the
     * main thread fails.
     */
    override fun clearAllTables() {
        assertNotMainThread()
        try {
            beginTransaction()
            openHelper.writableDatabase.execSQL("DELETE FROM `publish_entity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        private const val DB_NAME = "ugc_publish.db"

        /**
         * Volatile, so a database built under the lock is seen by threads that skip the lock. The
         * second check inside it keeps two threads from building two.
         */
        @Volatile
        private var instance: UgcPublishDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): UgcPublishDatabase =
            instance ?: synchronized(this) {
                // With no migrations given, a change of schema version drops and recreates the
                // table, losing every queued task.
                instance ?: Room.databaseBuilder(context.applicationContext, UgcPublishDatabase::class.java, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
    }
}

/** The registered [PublishTaskDao]: the DAO of the app's publish database. */
class PublishTaskDaoService :
    PublishTaskDao by UgcPublishDatabase.getInstance(UgcDependencyService.getInstance().getContext()).getPublishDao()
