package com.ss.android.framework.impression

import android.os.SystemClock

/**
 * What impression tracking keeps for one shown item: whether it is on screen now, since when, and
 * how long it has been on screen in all. Items that count their own impressions extend it; the
 * impression services hand it around.
 */
open class ImpressionHolder {

    /** The item is on screen now. */
    var isShowing: Boolean = false
        private set

    /** elapsedRealtime() of the last time the item came on screen, 0 while it never did. */
    var showStartTime: Long = 0L
        private set

    private var shownMillis: Long = 0L

    /** The item came on screen; a second call while showing changes nothing. */
    open fun onShow() {
        if (!isShowing) {
            isShowing = true
            showStartTime = SystemClock.elapsedRealtime()
        }
    }

    /** The item left the screen; the time it was shown is added to [totalShownMillis]. */
    open fun onHide() {
        if (isShowing) {
            isShowing = false
            shownMillis += SystemClock.elapsedRealtime() - showStartTime
        }
    }

    /** How long the item has been on screen in all, the current showing included. */
    fun totalShownMillis(): Long {
        return if (isShowing) shownMillis + (SystemClock.elapsedRealtime() - showStartTime) else shownMillis
    }
}
