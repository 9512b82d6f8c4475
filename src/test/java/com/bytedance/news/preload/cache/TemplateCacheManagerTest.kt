/*
 * Exercises the template DAO of the shared cache manager end to end. Two rows with the same
 * template id and tag, but different keys and timestamps, are inserted, read back through each
 * query, and then removed by entity and by request key.
 */
package com.bytedance.news.preload.cache

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateCacheManagerTest {

    @Test
    fun storesQueriesAndDropsExpiredTemplates() {
        val context = RuntimeEnvironment.getApplication() as Context
        val dao = TemplateCacheManager.getManager(context).dao
        val old = TemplateData("req-1", "tpl", "feed", "k1", 999L)
        val fresh = TemplateData("req-2", "tpl", "feed", "k2", 1000L)
        dao.insertTemplates(listOf(old, fresh))

        assertEquals(listOf(old, fresh), dao.queryByTemplateId("tpl"))
        assertEquals(listOf(fresh), dao.queryByIdAndKey("tpl", "k2"))
        // A cut-off of 1000 returns the 999 row but not the 1000 row, so the bound is exclusive.
        assertEquals(listOf(old), dao.queryExpired(1000L))

        dao.deleteTemplates(listOf(old))
        assertEquals(listOf(fresh), dao.queryByIdTagAndKey("tpl", "feed", "k2"))
        dao.deleteByRequestKey("req-2")
        assertEquals(emptyList<TemplateData>(), dao.queryByIdAndTag("tpl", "feed"))
    }
}
