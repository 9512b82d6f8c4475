package com.ss.android.application.app.core

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent

/**
 * The app-wide counters: each user action is tracked as an "app_action" event with its kind and
 * what was acted on, and counted for the session ([countOf]).
 */
object AppStatistics {
    private val counts = HashMap<String, Int>()

    /** A share of kind [type] (1 a link share) through [channel]. */
    @JvmStatic
    fun onShareEvent(type: Int, channel: String) = recordEvent(type, channel)

    @JvmStatic
    fun recordEvent(type: Int, action: String) {
        synchronized(counts) { counts[action] = (counts[action] ?: 0) + 1 }
        EventTracker.track(AppActionEvent(type, action))
    }

    /** How many times [action] was recorded in this session. */
    @JvmStatic
    fun countOf(action: String): Int = synchronized(counts) { counts[action] ?: 0 }

    private class AppActionEvent(
        @SerializedName("type") val type: Int,
        @SerializedName("action") val action: String
    ) : StatEvent() {
        override fun getTagName(): String = "app_action"
    }
}
