package com.ss.android.application.app.core

import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.event.StatisticParams

/**
 * A page that sends statistic events with its own params (its source and page), to which the
 * params given here are added when not null.
 */
interface EventSender {
    fun sendEvent(event: StatisticEvent, sourceParams: StatisticParams?, pageParams: StatisticParams?)
}
