package com.ss.android.startup

import android.os.SystemClock
import com.ss.android.utils.kit.Logger

/**
 * Records how long the launch took so far: the uptime from the launch start given to record
 * until the call, kept for the launch trackers that read it.
 */
object LaunchTimeRecorder {
    @Volatile
    var launchStart: Long = 0L
        private set

    @Volatile
    var recordedCost: Long = -1L
        private set

    fun record(startTime: Long) {
        launchStart = startTime
        recordedCost = SystemClock.uptimeMillis() - startTime
        Logger.d("LaunchTimeRecorder", "launch cost so far: $recordedCost ms")
    }
}
