/*
 * Checks when the ad manager tells the ad SDK about a cold start, and that the personalised-ads
 * switch event is logged once. The SDK singleton keeps notified events across tests, so each test
 * counts cold starts against a baseline taken before it acts. Whether the notice goes out at
 * initialize or at the first feed show depends on the repository's load-feed-first-ad-ahead flag.
 */
package com.ss.android.application

import com.bytedance.ad.symphony.AdSymphony
import com.ss.android.application.article.ad.repository.AdRepositoryImpl
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider
import com.ss.android.application.article.buzzad.context.AdUserContext
import com.ss.android.application.article.buzzad.manager.BuzzAdManager
import com.ss.android.framework.statistic.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzAdTest {

    private val coldStart = "helo_cold_start_app_open"

    private fun coldStarts() = AdSymphony.getInstance().nativeAdManager.notifiedEvents.count { it == coldStart }

    @Test
    fun theColdStartGoesToTheAdSdkOnceWhenTheFeedShows() {
        assertTrue(BuzzAdServiceProvider.getBuzzAdManager(RuntimeEnvironment.getApplication()) is BuzzAdManager)
        AdRepositoryImpl.getLoadFeedFirstAdAhead().value = false
        val manager = BuzzAdManager(RuntimeEnvironment.getApplication())
        // A baseline, because earlier tests may already have added cold-start events to the shared
        // list.
        val before = coldStarts()
        manager.initialize()
        assertNotNull(AdSymphony.getInstance().options.nativeAdManagerOptions)
        assertEquals(before, coldStarts())
        manager.onFeedShow()
        // The second call checks that only the first feed show notifies.
        manager.onFeedShow()
        assertEquals(before + 1, coldStarts())
    }

    @Test
    fun withLoadAheadTheColdStartGoesAtSetUpAndNotAgainAtTheFeed() {
        AdRepositoryImpl.getLoadFeedFirstAdAhead().value = true
        val manager = BuzzAdManager(RuntimeEnvironment.getApplication())
        val before = coldStarts()
        manager.initialize()
        assertEquals(before + 1, coldStarts())
        manager.onFeedShow()
        assertEquals(before + 1, coldStarts())
    }

    @Test
    fun anAttachedActivitySendsThePersonalizationEventOnce() {
        AdRepositoryImpl.getLocalPersonalizedAds().value = false
        AdUserContext().onActivityAttached(null)
        val deadline = System.currentTimeMillis() + 5000
        // The switch event is sent off the test thread, so the flag is polled every 20 ms for up
        // to 5 s.
        while (!AdRepositoryImpl.getGaidSwitchEventSent().value && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(AdRepositoryImpl.getGaidSwitchEventSent().value)
        AdUserContext().onActivityAttached(null)
        // Gives a repeated send time to happen before the events are counted.
        Thread.sleep(200)
        val events = AppLog.getEvents().filter { it.name == "rd_enable_global_personalize_ads" }
        assertEquals(1, events.size)
        // enable is 0 because local personalised ads were switched off above, and -1 would mean
        // the param is missing.
        assertEquals(0, events[0].params.optInt("enable", -1))
    }
}
