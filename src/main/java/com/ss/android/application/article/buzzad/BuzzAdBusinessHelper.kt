/*
 * Sends a personalization event, at most once as recorded by a stored flag, reporting whether
 * local personalized ads are enabled.
 */
package com.ss.android.application.article.buzzad

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.statistic.StatisticService
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.buzzad.event.AdStatEvents
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object BuzzAdBusinessHelper {
    /** This object, as Java callers reach it. */
    @JvmField
    val instance: BuzzAdBusinessHelper = this

    fun trySendGaidSwitchEvent() {
        // Work runs asynchronously on the common executor, so this method returns before the event
        // is sent.
        CoroutineScope(ThreadPools.getCommonExecutor()).launch {
            // The statistic service is initialized before EventTracker sends anything.
            ServiceLocator.getService(StatisticService::class.java).ensureInitialized()
            if (!BuzzAdServiceProvider.getAdRepository().getGaidSwitchEventSent().value) {
                val gaidSwitchEvent = AdStatEvents.PersonalizeEvent()
                // The event carries 1 when local personalized ads are on and 0 otherwise.
                gaidSwitchEvent.mEnable =
                    if (BuzzAdServiceProvider.getAdRepository().getLocalPersonalizedAds().value) 1 else 0
                EventTracker.sendEvent(BaseApplication.getInstance(), gaidSwitchEvent)
                // The flag is set only after the event is sent, so later calls skip it.
                BuzzAdServiceProvider.getAdRepository().getGaidSwitchEventSent().value = true
            }
        }
    }
}
