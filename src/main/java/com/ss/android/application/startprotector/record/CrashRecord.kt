/*
 * Room entity recording one crash with its message, stack trace, type and pageShown value, keyed
 * by creation time.
 */
package com.ss.android.application.startprotector.record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class CrashRecord(
        val errorMsg: String,
        val stacktrace: String,
        val crashType: Int,
        val pageShown: Int) {
    /**
     * Creation time in milliseconds is the key, so records made in one millisecond share it.
     */
    @PrimaryKey
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = System.currentTimeMillis()

    @ColumnInfo(name = "continueCount", defaultValue = "0")
    var continueCount: Int = 0
}
