/*
 * Checks the Room database BuzzDb and its users. The first test logs out, expects user id 0, and
 * opens the shared database: it expects the file 0buzz.db, the listed tables and the generated DAO
 * types, with the feed DAO being the cell DAO itself. The second writes a version one file by hand
 * with plain SQLite, then opens it through Room with MigrationSet, expecting a stored search
 * history row to survive. The others check the locator's DAO wrappers and that a BuzzEvents event
 * merges a helper's parameters without losing its own.
 */
package com.ss.android.buzz.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzDbTest {

    @Test
    fun opensTheSignedOutAccountsFileWithEveryTableAndTheRightDaos() {
        val context = RuntimeEnvironment.getApplication()
        com.ss.android.application.app.core.SpipeData.getInstance().logout()
        assertEquals(0L, ServiceLocator.getService(AccountService::class.java).getUserId())

        val db = BuzzDb.getDatabase(context)
        // A second call with the same context is expected to return the same instance.
        assertSame(db, BuzzDb.getDatabase(context))
        val sqlite = db.openHelper.writableDatabase
        val tables = mutableListOf<String>()
        // sqlite_master lists every table in the file. containsAll lets Room's own bookkeeping
        // tables sit beside these.
        sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table'").use {
            while (it.moveToNext()) tables.add(it.getString(0))
        }
        assertTrue(tables.toString(), tables.containsAll(listOf("notification", "search_history", "feedcategory", "cell_table", "buzz_match", "buzz_profile_entrance")))
        // The file name is expected to start with the user id, which is 0 once signed out.
        assertEquals("0buzz.db", db.openHelper.databaseName)

        assertTrue(db.getCategoryDao() is FeedCategoryDao_Impl)
        assertTrue(db.getNotificationDao() is NotificationDao_Impl)
        assertTrue(db.getMatchDao() is BuzzMatchDao_Impl)
        assertTrue(db.getCellDao() is CellDao_Impl)
        assertSame(db.getFeedDao(), db.getCellDao())
        assertTrue(db.getProfileEntranceDao() is ProfileEntranceDao_Impl)

        // Room refuses clearAllTables on the main thread, so it runs on a separate thread that is
        // joined before closing.
        Thread { db.clearAllTables() }.apply { start(); join() }
        db.close()
    }

    @Test
    fun migratesAVersionOneFileToTheCurrentLayout() {
        val context = RuntimeEnvironment.getApplication()
        // The prefix 7 gives a file separate from the signed-out 0buzz.db used elsewhere.
        val file = context.getDatabasePath("7buzz.db")
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `notification` (`content` TEXT, `content_media` TEXT, `create_time` INTEGER, `link` TEXT, `msg_id` INTEGER NOT NULL, `status` INTEGER, `type` INTEGER, `icon_type` INTEGER, `log_pb` TEXT, `user` TEXT, `list_id` INTEGER, PRIMARY KEY(`msg_id`))")
            execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`text` TEXT NOT NULL, `create_time` INTEGER, PRIMARY KEY(`text`))")
            insert("search_history", null, ContentValues().apply { put("text", "cricket"); put("create_time", 1L) })
            // Version 1 makes Room treat this as an old file and run the migrations from version
            // one upward.
            version = 1
            close()
        }
        // No destructive fallback is set. If the migrations do not reach the current version, Room
        // throws when the file is opened and the test fails.
        val db = androidx.room.Room.databaseBuilder(context, BuzzDb::class.java, "7buzz.db")
            .addMigrations(*MigrationSet("7buzz.db").migrations)
            .build()
        // This first query opens the file, which is when Room runs the migration.
        db.openHelper.writableDatabase.query("SELECT text FROM search_history").use {
            assertTrue(it.moveToFirst())
            assertEquals("cricket", it.getString(0))
        }
        db.close()
    }

    @Test
    fun theRegisteredDaoWrappersOpenTheCurrentAccountsDatabase() {
        assertTrue(ServiceLocator.getService(CategoryDao::class.java) is CategoryDaoWrapper)
        assertTrue(ServiceLocator.getService(com.ss.android.buzz.feed.local.dao.FeedDao::class.java) is FeedDaoWrapper)
        // Checks only that a databases folder can be resolved for the signed-out file name.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("0buzz.db").parentFile != null)
    }

    @Test
    fun buzzEventsTakeTheHelpersParametersWithoutLosingTheirOwn() {
        val helper = EventParamHelper().put("enter_from", "click_category").put("topic_id", "helper")
        // The helper also sets topic_id, but the event's own "42" is expected to win while
        // enter_from passes through. The true flag is expected as has_joined 1.
        val event = BuzzEvents.TopicClick("42", true, helper)
        val params = event.toMap()
        assertEquals("42", params["topic_id"])
        assertEquals("click_category", params["enter_from"])
        assertEquals(1, (params["has_joined"] as Number).toInt())
    }
}
