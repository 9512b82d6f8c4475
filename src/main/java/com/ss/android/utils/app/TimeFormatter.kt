package com.ss.android.utils.app

import android.content.Context
import android.text.format.DateUtils

/**
 * Formats the server's display times (in seconds, as articles carry them) as a time relative to
 * now, such as "5 minutes ago"; a time of 0 or less is empty.
 */
class TimeFormatter(private val context: Context) {

    companion object {
        /** A video duration in seconds as "m:ss", or "h:mm:ss" from an hour on. */
        @JvmStatic
        fun formatDuration(seconds: Double): String {
            val total = seconds.toLong()
            val h = total / 3600
            val m = total % 3600 / 60
            val s = total % 60
            return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
        }
    }

    fun format(displayTimeSeconds: Long): String {
        if (displayTimeSeconds <= 0) {
            return ""
        }
        val millis = displayTimeSeconds * 1000
        val now = System.currentTimeMillis()
        return DateUtils.getRelativeTimeSpanString(minOf(millis, now), now, DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
