/*
 * Checks the service returned for TopbuzzServiceApi. It must give a default feed service and the
 * same shared helper on each call. It must also refuse to build a share summary by throwing
 * IllegalStateException.
 */
package com.bytedance.i18n.business.topbuzzBase.service

import com.bytedance.i18n.business.service.feed.api.FeedService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.share.ShareArticle
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TopbuzzBaseServiceTest {

    @Test
    fun fallbackHandsOutDefaultsAndRefusesShareSummaries() {
        val service = ServiceLocator.getService(TopbuzzServiceApi::class.java)
        assertTrue(service.getFeedService() is FeedService.Default)
        // assertSame shows that two calls return one instance rather than a new helper each time.
        assertSame(service.getSharedHelper(), service.getSharedHelper())
        assertThrows(IllegalStateException::class.java) {
            service.buildShareSummary(RuntimeEnvironment.getApplication(), ShareArticle(1L, 1L, "t", null), 0, 0, DetailActionParam("detail"), false)
        }
    }
}
