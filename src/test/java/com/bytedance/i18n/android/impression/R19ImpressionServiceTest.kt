package com.bytedance.i18n.android.impression

import com.bytedance.i18n.android.impression.service.ImpressionService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.impression.ImpressionHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class R19ImpressionServiceTest {

    @Test
    fun registeredServiceRecordsNothing() {
        val service = ServiceLocator.getService(ImpressionService::class.java)
        val registry = service.getImpressionRegistry()
        registry.start()
        assertFalse(registry.isActive())

        val adapter = service.createImpression(RuntimeEnvironment.getApplication(), "feed", 1, EventParamHelper())
        assertFalse(adapter.handleHolder(1, ImpressionHolder()))
        assertTrue(adapter.getHolders().isEmpty())

        val callback = service.getImpressionCallback()
        assertEquals("", callback.getSessionKey())
        var error: Throwable? = null
        callback.observeImpressions(0L).subscribe({}, { error = it })
        assertTrue(error is IllegalStateException)
        assertEquals(0, callback.toJsonArray(callback.queryStatistics(0L, "", 0)).length())
    }
}
