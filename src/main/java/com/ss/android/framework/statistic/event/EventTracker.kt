package com.ss.android.framework.statistic.event

import android.content.Context
import android.util.Log
import com.ss.android.framework.statistic.AppLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Sends statistic events. Each event is turned into its name and parameters on the caller's
 * thread (so later changes to the event object do not leak in) and handed on to the analytics
 * SDK on one background thread, in the order sent. The names below are the several forms that
 * callers use; all of them send the same way.
 */
object EventTracker {

    private const val TAG = "EventTracker"

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "event-tracker").apply { isDaemon = true }
    }

    @JvmStatic
    fun getInstance(): EventTracker = this

    @JvmStatic
    fun track(context: Context?, event: StatisticEvent?) {
        if (event == null) {
            return
        }
        val name = try {
            event.tagName
        } catch (e: Exception) {
            Log.w(TAG, "no event name in ${event.javaClass.name}", e)
            null
        }
        if (name.isNullOrEmpty()) {
            Log.w(TAG, "dropped event without name: ${event.javaClass.name}")
            return
        }
        val params = event.toJsonObject()
        executor.execute { AppLog.onEventV3(name, params) }
    }

    @JvmStatic
    fun track(event: StatisticEvent?) = track(null, event)

    @JvmStatic
    fun trackInContext(context: Context?, event: StatisticEvent?) = track(context, event)

    @JvmStatic
    fun trackEvent(context: Context?, event: StatisticEvent?) = track(context, event)

    @JvmStatic
    fun onEvent(context: Context?, event: StatisticEvent?) = track(context, event)

    @JvmStatic
    fun onEvent(event: StatisticEvent?) = track(null, event)

    @JvmStatic
    fun send(context: Context?, event: StatisticEvent?) = track(context, event)

    @JvmStatic
    fun send(event: StatisticEvent?) = track(null, event)

    @JvmStatic
    fun sendEvent(context: Context?, event: StatisticEvent?) = track(context, event)

    @JvmStatic
    fun sendEvent(event: StatisticEvent?) = track(null, event)

    @JvmStatic
    fun logEvent(context: Context?, event: StatisticEvent?) = track(context, event)

    @JvmStatic
    fun logV3Event(event: StatisticEvent?) = track(null, event)

    @JvmStatic
    fun post(event: StatisticEvent?) = track(null, event)

    /** Flushes the SDK once the events sent so far are handed on. */
    @JvmStatic
    fun flush() {
        executor.execute { AppLog.flush() }
    }
}

/** [EventTracker.sendEvent]. */
fun sendEvent(event: StatisticEvent?) = EventTracker.sendEvent(event)

fun sendEvent(context: Context?, event: StatisticEvent?) = EventTracker.sendEvent(context, event)
