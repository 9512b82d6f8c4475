/*
 * Checks that CrashRecordStore carries crash records through a Room DAO: two records are inserted,
 * read back in insertion order with their fields intact, and then removed by clear. The store sits
 * on its own in-memory CrashRecordDatabase, so no other writer of crash records can change what
 * getAll returns.
 */
package com.ss.android.application

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.bridge.AsyncFetcher
import com.ss.android.application.bridge.FileDownloader
import com.ss.android.application.callback.ArticleActionHandler
import com.ss.android.application.callback.DislikeHandler
import com.ss.android.application.communitystatus.StageSwitchMap
import com.ss.android.application.communitystatus.UgcAccountStatusManager
import com.ss.android.application.startprotector.record.CrashRecord
import com.ss.android.application.startprotector.record.CrashRecordDatabase
import com.ss.android.application.startprotector.record.CrashRecordMigration1To2
import com.ss.android.application.startprotector.record.CrashRecordMigration1To3
import com.ss.android.application.startprotector.record.CrashRecordMigration2To3
import com.ss.android.application.startprotector.record.CrashRecordStore
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashRecordStoreTest {
    @Test
    fun crashRecordsAreStoredReadAndCleared() {
        // its own database: the app's crash handler records other tests' uncaught exceptions in the shared one
        val store = CrashRecordStore(Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CrashRecordDatabase::class.java)
            .allowMainThreadQueries().build().crashRecordDao())
        // Clearing before inserting makes the expected list depend only on the two inserts that
        // follow.
        store.clear()
        // timestamp and continueCount are set after construction, not passed as constructor
        // arguments; continueCount 2 is read back from the first row below.
        val record = CrashRecord("boom", "at Main", 1, 0).apply { timestamp = 10L; continueCount = 2 }
        store.insert(record)
        store.insert(CrashRecord("again", "at Feed", 2, 1).apply { timestamp = 20L })
        val all = store.getAll()
        // The expected order is insertion order, which here is also ascending timestamp order (10,
        // then 20), so this check cannot tell the two orderings apart.
        assertEquals(listOf("boom", "again"), all.map { it.errorMsg })
        assertEquals(2, all[0].continueCount)
        // Reading back 1 shows that the fourth constructor argument of CrashRecord is stored as
        // pageShown.
        assertEquals(1, all[1].pageShown)
        store.clear()
        assertTrue(store.getAll().isEmpty())
    }
}
