/*
 * Keeps the composer's drafts in one Room database per process, reached through getInstance.
 * PostParamsConverter stores each draft's JSON parameters as text, and clearAllTables empties the
 * table off the main thread.
 */
package com.ss.android.article.ugc.draft.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/** The database of UGC drafts (table ugc_draft); one instance for the process. */
@Database(entities = [UgcDraftEntity::class], version = 1, exportSchema = false)
@TypeConverters(PostParamsConverter::class)
abstract class UgcDraftDb : RoomDatabase() {

    abstract fun getDraftDao(): UgcDraftDao

    /** Deletes every draft, in one transaction, and reclaims the space. */
    override fun clearAllTables() {
        // Fails on the main thread, since the delete, checkpoint and VACUUM below all block.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `ugc_draft`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // Runs even when the delete fails. The checkpoint moves the write-ahead log into the
            // main file, and VACUUM, which SQLite refuses inside a transaction, runs only once
            // none is open.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    companion object {
        private const val DB_NAME = "ugc_draft.db"

        @Volatile
        private var instance: UgcDraftDb? = null

        @JvmStatic
        fun getInstance(context: Context): UgcDraftDb =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, UgcDraftDb::class.java, DB_NAME)
                    .build().also { instance = it }
            }
    }
}
