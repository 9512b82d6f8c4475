package com.ss.android.framework.statistic.event

/**
 * A server model that is also reported in statistics events (an ad's dislike or report reason).
 */
open class StatisticModel : EventModel()
