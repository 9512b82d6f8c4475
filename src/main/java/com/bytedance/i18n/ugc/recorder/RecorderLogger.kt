package com.bytedance.i18n.ugc.recorder

/**
 * The recorder's log: lines are appended (logMessage and appendLog are one thing: logMessage hands
 * on to appendLog) and read back with dumpLog.
 */
interface RecorderLogger {
    fun appendLog(log: String) {}

    fun logMessage(log: String) = appendLog(log)

    fun dumpLog(): String = ""

    fun getTag(): String = "recorder"
}
