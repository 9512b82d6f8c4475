package com.bytedance.mediachooser

import java.util.Locale

/**
 * Formats a video's duration (milliseconds) the way the media chooser and the post composer show
 * it, found through ServiceLocator.
 */
interface DurationFormatter {
    fun formatDuration(durationMs: Long): String

    /**
     * "m:ss" below an hour and "h:mm:ss" from an hour on; the seconds are rounded to the nearest
     * one, and a negative duration shows as "0:00".
     */
    class DefaultDurationFormatter : DurationFormatter {
        override fun formatDuration(durationMs: Long): String {
            val totalSeconds = ((durationMs.coerceAtLeast(0L) + 500L) / 1000L)
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            return if (hours > 0) {
                String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.US, "%d:%02d", minutes, seconds)
            }
        }
    }
}
