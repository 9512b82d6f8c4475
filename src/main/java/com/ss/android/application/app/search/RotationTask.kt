/*
 * Self-reposting Runnable that moves the shared hot word forward, notifying listeners, and
 * schedules itself again after the same delay.
 */
package com.ss.android.application.app.search

class RotationTask(private val delay: Long) : Runnable {
    override fun run() {
        SearchTrendWordManager.advanceWord(true)
        SearchTrendWordManager.handler.removeCallbacksAndMessages(null)
        // Clearing all pending handler work before reposting means only one rotation chain
        // survives, even if scheduleRotation was called several times.
        SearchTrendWordManager.handler.postDelayed(this, delay)
    }
}
