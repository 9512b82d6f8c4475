/*
 * Checks that the registered HighLightStore is HighLightCache and that clear empties the
 * OMHighLight shared preferences after a topic count has been stored there and loaded.
 */
package com.ss.android.buzz

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.highlight.HighLightCache
import com.ss.android.buzz.highlight.HighLightStore
import com.ss.android.framework.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HighLightCacheTest {

    @Test
    fun registeredStoreIsTheCacheAndClearDropsTheStoredCounts() {
        val app = RuntimeEnvironment.getApplication()
        AppHolder.appContext = app
        val prefs = app.getSharedPreferences("OMHighLight", Context.MODE_PRIVATE)
        prefs.edit().putInt("topic_1", 3).commit()

        val store = ServiceLocator.requireService(HighLightStore::class.java)
        assertTrue(store is HighLightCache)
        store.load()
        store.clear()
        // No entry is left, including the seeded topic_1 count of 3.
        assertEquals(0, prefs.all.size)
    }
}
