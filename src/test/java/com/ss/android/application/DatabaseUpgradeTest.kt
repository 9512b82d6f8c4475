/*
 * Builds version-1 crash databases by hand with raw SQLite, then opens them through Room to check
 * the migrations to the current CrashRecordDatabase schema. The first file holds one row and is
 * upgraded in two steps, 1 to 2 and then 2 to 3. The second file is empty and goes through the
 * single direct 1-to-3 migration. Room opens the database and validates the migrated schema
 * against the entity on first use, so the getAll call both runs the migrations and checks their
 * result.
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
class DatabaseUpgradeTest {
    @Test
    fun aVersionOneDatabaseUpgradesStepByStepAndValidates() {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("crash_v1.db")
        // openOrCreateDatabase does not create missing folders, so the databases directory is made
        // first; the second file below reuses it.
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // The version-1 table has only four columns, with no continueCount or pageShown, and
            // is keyed by timestamp.
            execSQL("CREATE TABLE IF NOT EXISTS `CrashRecord` (`errorMsg` TEXT NOT NULL, `stacktrace` TEXT NOT NULL, `crashType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))")
            execSQL("INSERT INTO CrashRecord (errorMsg, stacktrace, crashType, timestamp) VALUES (?, ?, ?, ?)", arrayOf<Any>("old", "trace", 3, 5L))
            // Setting the user version to 1 makes Room see an old database and run migrations
            // instead of creating the table from scratch.
            version = 1
            close()
        }
        // Only the 1 to 2 and 2 to 3 steps, so the 1 to 2 step must leave a valid table.
        val db = Room.databaseBuilder(context, CrashRecordDatabase::class.java, "crash_v1.db")
            .addMigrations(CrashRecordMigration1To2(1, 2), CrashRecordMigration2To3(2, 3))
            .allowMainThreadQueries()
            .build()
        // This first DAO call opens the database, which runs both registered migrations and then
        // Room's schema check.
        val all = db.crashRecordDao().getAll()
        assertEquals("old", all.single().errorMsg)
        // The old row never had a continueCount, so reading 0 shows that the migrations give
        // existing rows that value.
        assertEquals(0, all.single().continueCount)
        db.close()

        val file3 = context.getDatabasePath("crash_v1_direct.db")
        // This second version-1 file gets no rows, so it only tests whether the direct migration
        // produces a schema that Room accepts.
        SQLiteDatabase.openOrCreateDatabase(file3, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `CrashRecord` (`errorMsg` TEXT NOT NULL, `stacktrace` TEXT NOT NULL, `crashType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))")
            version = 1
            close()
        }
        val direct = Room.databaseBuilder(context, CrashRecordDatabase::class.java, "crash_v1_direct.db")
            .addMigrations(CrashRecordMigration1To3(1, 3))
            .allowMainThreadQueries()
            .build()
        // An empty list still means that the 1-to-3 migration passed validation, because a failed
        // check would throw when the database opens.
        assertTrue(direct.crashRecordDao().getAll().isEmpty())
        direct.close()
    }
}
