package com.bytedance.testchooser

/** The videos that a post can carry: from 3 seconds to 15 minutes long, and up to 1 GB. */
object VideoLimits {
    private const val MIN_DURATION_MS = 3_000L
    private const val MAX_DURATION_MS = 15 * 60_000L
    private const val MAX_SIZE_BYTES = 1024L * 1024L * 1024L

    fun minDuration(): Long = MIN_DURATION_MS

    fun maxDuration(): Long = MAX_DURATION_MS

    fun maxSize(): Long = MAX_SIZE_BYTES

    /** Whether a video of [duration] ms and [size] bytes is within every limit. */
    fun isValid(duration: Long, size: Long): Boolean =
        duration in MIN_DURATION_MS..MAX_DURATION_MS && size <= MAX_SIZE_BYTES
}
