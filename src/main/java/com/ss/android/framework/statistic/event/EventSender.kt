package com.ss.android.framework.statistic.event

/**
 * Sends a statistic event from code that has no context at hand.
 */
object EventSender {

    @JvmStatic
    fun send(event: StatisticEvent?) = EventTracker.track(event)
}
