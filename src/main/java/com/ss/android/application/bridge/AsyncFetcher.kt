package com.ss.android.application.bridge

import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred

/**
 * Fetches, off the caller's thread, the statistics text that the JS bridge hands to a page for an
 * item (its impression and group ids); the answer comes as a [Deferred] that the bridge awaits.
 */
interface AsyncFetcher {
    fun fetchStatistics(impressionId: String?, groupId: String?, eventHelper: EventParamHelper): Deferred<String>
}
