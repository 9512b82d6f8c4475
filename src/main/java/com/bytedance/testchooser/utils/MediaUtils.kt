package com.bytedance.testchooser.utils

import com.bytedance.mediachooser.DurationFormatter
import java.util.Locale

/** The texts that the chooser shows for a video's length and a file's size. */
object MediaUtils {
    /** A duration in ms as the media chooser shows it: [DurationFormatter.DefaultDurationFormatter]'s text. */
    fun formatDuration(durationMs: Long): String = durationFormatter.formatDuration(durationMs)

    private val durationFormatter = DurationFormatter.DefaultDurationFormatter()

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
