package com.ss.android.framework.statistic

import android.util.Log
import com.bytedance.framwork.core.monitor.CoreLogger
import org.json.JSONObject

/**
 * Reports exceptions that the app caught and went on from. Each one is logged with its stack and
 * counted by the monitor as "caught_exception" with its class and message. The names below are
 * the several forms that callers use; all report the same way.
 */
object StatisticReporter {

    private const val TAG = "StatisticReporter"

    @JvmStatic
    fun reportException(t: Throwable?) {
        if (t == null) {
            return
        }
        Log.w(TAG, "caught", t)
        val info = JSONObject()
        info.put("class", t.javaClass.name)
        info.put("message", t.message ?: "")
        info.put("stack", Log.getStackTraceString(t))
        CoreLogger.monitorEvent("caught_exception", 1, null, info)
    }

    @JvmStatic
    fun reportThrowable(t: Throwable?) = reportException(t)

    @JvmStatic
    fun logException(t: Throwable?) = reportException(t)

    @JvmStatic
    fun reportError(t: Throwable?) = reportException(t)

    @JvmStatic
    fun report(t: Throwable?) = reportException(t)

    @JvmStatic
    fun reportWarning(t: Throwable?) = reportException(t)

    @JvmStatic
    fun reportFailure(t: Throwable?) = reportException(t)

    @JvmStatic
    fun logError(t: Throwable?) = reportException(t)
}
