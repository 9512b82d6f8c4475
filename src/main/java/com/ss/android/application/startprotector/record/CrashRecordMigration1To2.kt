package com.ss.android.application.startprotector.record

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ss.android.utils.kit.Logger

class CrashRecordMigration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.log("StartProtector", "migrate 1 -> 2")

        // These columns are added as nullable with no default, so rows written before this step
        // hold NULL in both.
        database.execSQL("ALTER TABLE CrashRecord ADD COLUMN 'continueCount' INTEGER")
        database.execSQL("ALTER TABLE CrashRecord ADD COLUMN 'pageShown' INTEGER")
    }
}
