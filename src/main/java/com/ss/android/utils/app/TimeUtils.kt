package com.ss.android.utils.app

import android.content.Context
import com.ss.android.article.master.id.R
import java.text.DateFormat
import java.util.Date

/** Formats the publish times of posts as the feed shows them. */
object TimeUtils {

    /**
     * [seconds] (epoch seconds) relative to now: "just now" under a minute, then minutes, hours
     * and days ago, and the date from a week on.
     */
    @JvmStatic
    fun formatTime(context: Context, seconds: Long): String {
        val ago = System.currentTimeMillis() / 1000 - seconds
        return when {
            ago < 60 -> context.getString(R.string.time_just_now)
            ago < 3600 -> context.getString(R.string.time_minutes_ago, ago / 60)
            ago < 86400 -> context.getString(R.string.time_hours_ago, ago / 3600)
            ago < 7 * 86400 -> context.getString(R.string.time_days_ago, ago / 86400)
            else -> DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(seconds * 1000))
        }
    }
}
