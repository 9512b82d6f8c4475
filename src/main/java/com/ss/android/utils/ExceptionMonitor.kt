package com.ss.android.utils

/**
 * Reports states that the code should never reach. A report goes to [ErrorReporter] at once and the
 * app goes on.
 */
object ExceptionMonitor {

    @JvmStatic
    fun ensureNotReachHereInstantly(throwable: Throwable?) {
        ErrorReporter.report(throwable)
    }

    @JvmStatic
    fun ensureNotReachHere(throwable: Throwable?) {
        ErrorReporter.report(throwable)
    }
}
