/*
 * AsyncFetcher whose fetchStatistics ignores its arguments and returns an already completed
 * Deferred holding an empty string, so awaiting it does not suspend.
 */
package com.ss.android.application.bridge

import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class StatisticsFetcher : AsyncFetcher {
    override fun fetchStatistics(impressionId: String?, groupId: String?, eventHelper: EventParamHelper): Deferred<String> {
        return CompletableDeferred("")
    }
}
