package com.ss.android.uilib.base

import android.os.SystemClock
import android.view.View

/**
 * Binds click actions to views, dropping the repeat taps that come within an interval of the
 * last one let through.
 */
object ViewClickBinder {

    /** The default interval in ms. */
    const val DEFAULT_INTERVAL = 500L

    @JvmStatic
    fun bind(view: View?, action: (View) -> Unit) = setOnDebounceClickListener(view, DEFAULT_INTERVAL, action)

    @JvmStatic
    fun setOnDebounceClickListener(view: View?, action: (View) -> Unit) =
        setOnDebounceClickListener(view, DEFAULT_INTERVAL, action)

    @JvmStatic
    fun setOnDebounceClickListener(view: View?, interval: Long, action: (View) -> Unit) {
        view ?: return
        var last = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= interval) {
                last = now
                action(v)
            }
        }
    }
}
