package com.ss.android.buzz.util

import android.os.SystemClock
import android.view.View

/** The time within which a second click on a view is ignored, in milliseconds. */
const val DEFAULT_DEBOUNCE_INTERVAL = 500L

/**
 * Sets a click listener that runs [action] at most once within [interval] ms, so a double tap
 * opens one page, not two.
 */
fun View.setOnDebounceClickListener(interval: Long = DEFAULT_DEBOUNCE_INTERVAL, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            action(v)
        }
    }
}
