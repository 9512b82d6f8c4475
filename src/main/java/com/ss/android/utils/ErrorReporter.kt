package com.ss.android.utils

import android.util.Log

/**
 * Reports errors that the app catches and goes on from. Each report is written to the log with
 * its stack trace, and the latest ones are kept in memory.
 */
object ErrorReporter {

    private const val TAG = "ErrorReporter"
    private const val MAX_KEPT = 50

    private val kept = ArrayDeque<Throwable>()

    @JvmStatic
    fun report(throwable: Throwable?) {
        if (throwable == null) {
            return
        }
        Log.e(TAG, throwable.toString(), throwable)
        synchronized(kept) {
            if (kept.size >= MAX_KEPT) {
                kept.removeFirst()
            }
            kept.addLast(throwable)
        }
    }

    /** A message alone is reported as an exception carrying it, so it gets a stack trace. */
    @JvmStatic
    fun report(message: String?) {
        report(Exception(message ?: "null"))
    }
}
