package com.bytedance.testchooser.utils

import java.util.Locale

/** The texts that the chooser shows for a video's length and a file's size. */
object MediaUtils {
    /** A duration in ms as "m:ss", or "h:mm:ss" from an hour on; seconds rounded to the nearest. */
    fun formatDuration(durationMs: Long): String {
        val total = (durationMs.coerceAtLeast(0L) + 500L) / 1000L
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /** A limit in ms in whole minutes ("15min"), or in seconds below a minute or off the minute. */
    fun formatMaxDuration(durationMs: Long): String = formatLimit(durationMs)

    fun formatMinDuration(durationMs: Long): String = formatLimit(durationMs)

    /** A size in bytes in GB, MB or KB, whichever is the largest unit it reaches. */
    fun formatSize(bytes: Long): String {
        val kb = 1024.0
        return when {
            bytes >= kb * kb * kb -> trim(bytes / (kb * kb * kb)) + "GB"
            bytes >= kb * kb -> trim(bytes / (kb * kb)) + "MB"
            else -> trim(bytes / kb) + "KB"
        }
    }

    private fun formatLimit(durationMs: Long): String {
        val seconds = durationMs / 1000L
        return if (seconds >= 60 && seconds % 60 == 0L) "${seconds / 60}min" else "${seconds}s"
    }

    private fun trim(value: Double): String =
        if (value % 1.0 == 0.0) value.toLong().toString() else String.format(Locale.US, "%.1f", value)
}
