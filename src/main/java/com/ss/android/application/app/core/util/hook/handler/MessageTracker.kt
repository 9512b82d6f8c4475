package com.ss.android.application.app.core.util.hook.handler

import android.os.SystemClock
import com.ss.android.utils.kit.Logger

/**
 * Keeps the last main-thread system messages (by name, with the uptime they arrived at) that
 * MessageHandlerHook saw, so that a crash report can tell what the process was doing.
 */
object MessageTracker {
    private const val MAX = 20

    private val records = ArrayDeque<Pair<String, Long>>()

    @JvmStatic
    fun record(name: String) {
        synchronized(records) {
            if (records.size >= MAX) records.removeFirst()
            records.addLast(name to SystemClock.uptimeMillis())
        }
        Logger.d("MessageTracker", name)
    }

    /** The recorded messages, oldest first, as "NAME@uptime". */
    @JvmStatic
    fun snapshot(): List<String> = synchronized(records) { records.map { "${it.first}@${it.second}" } }
}
