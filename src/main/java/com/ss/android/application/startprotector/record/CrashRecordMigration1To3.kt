/*
 * Room migration from schema 1 straight to 3 that adds continueCount and pageShown as non-null
 * integer columns.
 */
package com.ss.android.application.startprotector.record

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ss.android.utils.kit.Logger

class CrashRecordMigration1To3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.log("StartProtector", "migrate 1 -> 3")

        // SQLite needs a non-null default to add a NOT NULL column, and existing rows read back 0.
        database.execSQL("ALTER TABLE CrashRecord ADD COLUMN 'continueCount' INTEGER NOT NULL default '0'")
        database.execSQL("ALTER TABLE CrashRecord ADD COLUMN 'pageShown' INTEGER NOT NULL default '0'")
    }
}
