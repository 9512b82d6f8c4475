package com.ss.android.application.startprotector.record

import androidx.room.Room
import com.ss.android.framework.AppHolder

const val CRASH_RECORD_DB_NAME = "start_protector_crash_record.db"

/**
 * Opens the crash record database of the application. Version 1 lacked the continueCount and
 * pageShown columns; Room takes the direct 1 to 3 step where it can, else 1 to 2 and 2 to 3.
 * Queries may run on the calling thread: the start protector records a crash before the app's
 * thread pools exist.
 */
fun createCrashRecordDatabase(): CrashRecordDatabase =
    Room.databaseBuilder(AppHolder.application, CrashRecordDatabase::class.java, CRASH_RECORD_DB_NAME)
        .addMigrations(
            CrashRecordMigration1To2(1, 2),
            CrashRecordMigration2To3(2, 3),
            CrashRecordMigration1To3(1, 3)
        )
        .allowMainThreadQueries()
        .build()
