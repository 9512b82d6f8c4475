/*
 * Keeps recorder log lines in a time-limited buffer and returns them as one dump on request.
 */
package com.ss.android.application.app.recorder

import com.bytedance.i18n.ugc.recorder.RecorderLogger
import com.bytedance.i18n.ugc.recorder.TimedBuffer
import java.util.concurrent.TimeUnit

/**
 * Recorder 日志缓存
 */
class RecorderLogStore : RecorderLogger {
    /**
     * The second argument is 20 minutes in milliseconds: 1,200,000.
     */
    private val logBuffer = TimedBuffer<String>(20, TimeUnit.MINUTES.toMillis(20))

    override fun appendLog(log: String) {
        logBuffer.add(log)
    }

    override fun dumpLog(): String {
        return logBuffer.dump()
    }

    companion object
}
