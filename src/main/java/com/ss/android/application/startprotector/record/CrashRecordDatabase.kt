/*
 * Room database at schema version 3 holding CrashRecord rows, shared through one instance built
 * lazily and synchronized on first access.
 */
package com.ss.android.application.startprotector.record

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CrashRecord::class], version = 3)
abstract class CrashRecordDatabase : RoomDatabase() {
    abstract fun crashRecordDao(): CrashRecordDao

    companion object {
        val instance: CrashRecordDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createCrashRecordDatabase() }
    }
}
