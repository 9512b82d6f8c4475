/*
 * Room migration from schema 2 to 3 that only logs and leaves every table unchanged.
 */
package com.ss.android.application.startprotector.record

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ss.android.utils.kit.Logger

class CrashRecordMigration2To3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // This log line is the migration's only effect.
        Logger.log("StartProtector", "migrate 2 -> 3")
        // do nothing
    }
}
