package com.ss.android.application.startprotector.record

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ss.android.utils.kit.Logger

class CrashRecordMigration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.log("StartProtector", "migrate 1 -> 2")

        // Added NOT NULL with default 0, as the entity needs, so rows written before this step
        // read back as 0.
        database.execSQL("ALTER TABLE CrashRecord ADD COLUMN 'continueCount' INTEGER NOT NULL default '0'")
        database.execSQL("ALTER TABLE CrashRecord ADD COLUMN 'pageShown' INTEGER NOT NULL default '0'")
    }
}
