package com.ss.android.framework.statistic

/**
 * Reports a caught exception; see [StatisticReporter].
 */
object ExceptionReporter {

    @JvmStatic
    fun report(t: Throwable?) = StatisticReporter.reportException(t)
}
