package com.ss.android.application.app.core.util.slardar.alog

/**
 * Tells the parts that wait for the log that it is configured: each task given to [whenReady]
 * runs once, at once when the log is ready already, else when [notifyReady] is called.
 */
object AlogReadyNotifier {
    private val waiting = ArrayList<Runnable>()
    private var ready = false

    @JvmStatic
    fun whenReady(task: Runnable) {
        val runNow = synchronized(this) {
            if (!ready) {
                waiting.add(task)
            }
            ready
        }
        if (runNow) {
            task.run()
        }
    }

    @JvmStatic
    fun notifyReady() {
        val tasks = synchronized(this) {
            ready = true
            ArrayList(waiting).also { waiting.clear() }
        }
        tasks.forEach { it.run() }
    }
}
