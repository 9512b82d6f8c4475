package com.bd.i18n.lib.slowboat.db

import androidx.room.RoomDatabase

/**
 * The upload queue's database (file_entity, task_entity and the upload_item view); Room's
 * UploadDatabase_Impl builds it.
 */
abstract class UploadDatabase : RoomDatabase() {
    abstract fun getUploadDao(): UploadDao

    /** Empties both tables in one transaction; the view follows them. */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `file_entity`")
            db.execSQL("DELETE FROM `task_entity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }
}
