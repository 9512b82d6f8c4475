package com.ss.android.buzz

import com.ss.android.framework.statistic.event.StatisticParams

/** A page whose events carry where it was opened from. */
interface StatisticSourceHost {
    fun getSourceParam(): StatisticParams?
}
