package com.ss.android.utils.app

import android.content.Context
import android.text.format.DateUtils

/**
 * Formats the server's display times (in seconds, as articles carry them) as a time relative to
 * now, such as "5 minutes ago"; a time of 0 or less is empty.
 */
class TimeFormatter(private val context: Context) {

    fun format(displayTimeSeconds: Long): String {
        if (displayTimeSeconds <= 0) {
            return ""
        }
        val millis = displayTimeSeconds * 1000
        val now = System.currentTimeMillis()
        return DateUtils.getRelativeTimeSpanString(minOf(millis, now), now, DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
