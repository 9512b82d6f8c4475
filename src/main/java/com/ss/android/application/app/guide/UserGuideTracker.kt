package com.ss.android.application.app.guide

import android.os.SystemClock
import com.ss.android.utils.kit.Logger

/**
 * Keeps count of the user-guide bubbles that feed cards show in this run of the app: how many
 * were shown and when the last one was.
 */
object UserGuideTracker {
    private const val TAG = "UserGuideTracker"

    /** Bubbles shown since the app started. */
    @Volatile
    var showCount: Int = 0
        private set

    /** SystemClock.elapsedRealtime() of the last show, 0 before the first. */
    @Volatile
    var lastShowTime: Long = 0L
        private set

    /** A card shows (or shows again) its user-guide bubble. */
    @JvmStatic
    @Synchronized
    fun onGuideShow() {
        showCount++
        lastShowTime = SystemClock.elapsedRealtime()
        Logger.debug(TAG, "user guide shown, $showCount so far")
    }
}
