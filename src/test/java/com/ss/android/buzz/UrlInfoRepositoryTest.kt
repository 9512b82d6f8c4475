/*
 * Checks that UrlInfoRepository passes inserts, reads and deletes through to its ShareUrlDao,
 * using a DAO that keeps its rows in memory.
 */
package com.ss.android.buzz

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlDao
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlInfo
import com.ss.android.buzz.ug.homebanner.UrlInfoRepository
import com.ss.android.ugc.worksapce.api.WorkspaceClearService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UrlInfoRepositoryTest {
    /**
     * Rows are keyed by short url in insertion order, so a second insert with the same short url
     * replaces the earlier row, and delete removes by that key.
     */
    private class MemoryDao : ShareUrlDao {
        val rows = LinkedHashMap<String, ShareUrlInfo>()
        override fun insert(urlInfo: ShareUrlInfo) { rows[urlInfo.shortUrl] = urlInfo }
        override fun delete(urlInfo: ShareUrlInfo) { rows.remove(urlInfo.shortUrl) }
        override fun getAll(): List<ShareUrlInfo> = rows.values.toList()
    }

    @Test
    fun repositoryHandsOnToTheDao() {
        val dao = MemoryDao()
        val repository = UrlInfoRepository(dao)
        val info = ShareUrlInfo("s", "l")
        repository.insertUrlInfo(info)
        // After one insert, the repository's read through the DAO sees a single row.
        assertEquals(1, repository.getAll().size)
        repository.delete(info)
        assertTrue(dao.getAllUrlInfo().isEmpty())
    }
}
