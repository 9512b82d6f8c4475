package com.ss.android.application.startprotector.record

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The start protector's crash records: one row per crash at start, keyed by its timestamp.
 */
@Dao
interface CrashRecordDao {
    @Query("DELETE FROM CrashRecord")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(crashRecord: CrashRecord)

    @Query("SELECT * FROM CrashRecord ORDER BY timestamp")
    fun getAll(): List<CrashRecord>
}
