package com.bytedance.i18n.business.framework.legacy.service.statistic

/** The statistics set-up: ensureInitialized makes sure events can carry the device's ids. */
interface StatisticService {
    fun ensureInitialized()
}
