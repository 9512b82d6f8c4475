/*
 * Fetches IFeedTopbuzzService from ServiceLocator and prepares it with the application. It checks
 * that buildCityQuery and buildCacheQuery carry their arguments into the query fields. handleQuery
 * must accept the city query and reject a bare FeedQuery.
 */
package com.ss.android.application.article.feed

import com.bytedance.i18n.business.topbuzzBase.service.IFeedTopbuzzService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.article.detail.DetailContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedServiceTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun registeredFeedServiceBuildsAndTakesItsQueries() {
        val service = ServiceLocator.getService(IFeedTopbuzzService::class.java)
        service.prepare(context)
        val city = service.buildCityQuery(DetailContext("local"), AppCoreHelper.getInstance(context), "Jakarta",
            "3171", true, 1000L, true, 60L, false, 7)
        // The last argument, 7, comes back as showAuthorCountResId 7L, and extra starts out empty.
        assertEquals("3171", city.cityCode)
        assertEquals(7L, city.showAuthorCountResId)
        assertEquals("", city.extra)
        val cached = service.buildCacheQuery(AppCoreHelper.getInstance(context), "token-1", null, 20, true, 0L, false, 0L)
        assertEquals("token-1", cached.cacheToken)
        assertEquals(20, cached.loadMoreCount)

        assertTrue(service.handleQuery(context, city))
        assertFalse(service.handleQuery(context, FeedQuery()))
    }
}
