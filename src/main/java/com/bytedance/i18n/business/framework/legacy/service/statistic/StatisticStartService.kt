package com.bytedance.i18n.business.framework.legacy.service.statistic

/**
 * Starts the statistics work that waits for an activity (attribution, sessions): each registered
 * trigger runs once, on the first resumed activity that it accepts. Found through ServiceLocator.
 */
interface StatisticStartService {
    fun registerTrigger(trigger: StartTrigger)
}
