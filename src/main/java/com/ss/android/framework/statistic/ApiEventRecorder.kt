package com.ss.android.framework.statistic

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.statistic.ApiStatisticService
import com.ss.android.utils.kit.Logger

/**
 * Keeps the latest API call records in memory (the statistics upload is not rebuilt) and writes
 * each to the log.
 */
class ApiEventRecorder : ApiStatisticService {
    override fun onApiEvent(context: Context?, event: ApiEvent) {
        synchronized(events) {
            events.add(event)
            if (events.size > MAX_KEPT) events.removeAt(0)
        }
        Logger.i("ApiStatistic", event.toString())
    }

    companion object {
        private const val MAX_KEPT = 200
        private val events = ArrayList<ApiEvent>()

        /** A copy of the kept records, oldest first. */
        @JvmStatic
        fun recorded(): List<ApiEvent> = synchronized(events) { ArrayList(events) }
    }
}
