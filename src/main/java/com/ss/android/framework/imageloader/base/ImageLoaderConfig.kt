package com.ss.android.framework.imageloader.base

import com.ss.android.framework.statistic.StatisticReporter

/**
 * The image loader's settings: where a failure of a load call goes. By default it is reported
 * through StatisticReporter (logged, not thrown).
 */
object ImageLoaderConfig {

    /** Takes a failure of an image load call. */
    interface ExceptionHandler {
        fun onException(e: Throwable)
    }

    private val reporter = object : ExceptionHandler {
        override fun onException(e: Throwable) {
            StatisticReporter.reportException(e)
        }
    }

    @JvmStatic
    fun exceptionHandler(): ExceptionHandler? = reporter
}
