/*
 * Checks that the expired-template cleanup task deletes cached rows whose timestamp has passed and
 * keeps the others. Two rows go into the shared cache manager's DAO, the task runs, and the rows
 * are queried back by template id.
 */
package com.bytedance.news.preload.cache

import com.ss.android.framework.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExpiredTemplateCleanupTaskTest {

    @Test
    fun removesOnlyTheExpiredRows() {
        val app = RuntimeEnvironment.getApplication()
        AppHolder.init(app)
        val dao = TemplateCacheManager.getManager(app).dao
        // The last field is 1 for "old" and Long.MAX_VALUE for "fresh", so any cut-off the task
        // uses between them removes only the first row.
        dao.insertTemplates(listOf(
            TemplateData("r1", "old", "tag", "key", 1L),
            TemplateData("r2", "fresh", "tag", "key", Long.MAX_VALUE)
        ))
        val request = TemplateRequest("cleanup")

        // run() is called directly on the test thread, and the assertions below read the DAO right
        // after it returns.
        ExpiredTemplateCleanupTask(request, PreloadDispatcher(), PreloadCache()).run()

        assertEquals(5, request.getStatus())
        assertEquals(0, dao.queryByTemplateId("old").size)
        assertEquals(1, dao.queryByTemplateId("fresh").size)
    }
}
