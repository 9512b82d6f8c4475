package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticEvent

/**
 * Sends the app's analytics events (BuzzEvents and the like) through the EventTracker.
 */
object BuzzEventPublisher {

    @JvmStatic
    @JvmOverloads
    fun publish(event: StatisticEvent?, context: Context? = null) {
        EventTracker.track(context, event)
    }

    @JvmStatic
    fun post(event: StatisticEvent?) = publish(event)
}
