package com.ss.android.buzz.db

import android.content.Context
import androidx.g.a.b
import androidx.lifecycle.p
import androidx.room.RoomDatabase
import androidx.room.i
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.feed.local.dao.RoomFeedDao
import com.ss.android.host.AppInfoProvider

/**
 * One Room database per account, shared through a single instance kept in the companion object.
 */
abstract class BuzzDb : RoomDatabase() {

    abstract fun getCategoryDao(): CategoryDao

    abstract fun getNotificationDao(): FeedCategoryDao

    abstract fun getFeedDao(): RoomFeedDao

    abstract fun getCellDao(): CellDao

    abstract fun getMatchDao(): MatchDao

    abstract fun getProfileEntranceDao(): ProfileEntranceDao

    //检测数据库文件是否已经存在
    private fun notifyIfDatabaseExists(context: Context) {
        // Checks the bare databaseName, without the account prefix that getDatabase adds to the
        // file it opens.
        val buzzDbPath = context.getDatabasePath(databaseName)
        if (buzzDbPath.exists())
            // Readiness is posted here only when the file is already there. Otherwise it comes
            // from DatabaseCallback.a.
            postReady()
    }

    private fun postReady() {
        readyLiveData.a(true)
    }

    /**
     * Only true is ever posted to this holder.
     */
    private val readyLiveData = p<Boolean>()

    companion object {
        // Read and replaced only under the class lock in getDatabase.
        private var instance: BuzzDb? = null
        var databaseName: String = "buzz.db"
            private set
        // Starts at 0. The first call builds anyway, because instance is null.
        private var userId: Long = 0

        private fun buildDatabase(context: Context, databaseName: String): BuzzDb {
            return i.a(context, BuzzDb::class.java, databaseName)
                .a(DatabaseCallback(context))
                .a(*MigrationSet(databaseName).migrations)
                .c()
        }

        // Holding the class lock makes the account check and the swap of instance happen as one
        // step.
        fun getDatabase(context: Context = ServiceLocator.provideService(AppInfoProvider::class.java).context): BuzzDb {
            synchronized(BuzzDb::class.java) {
                // The key is read again on every call. A different value replaces the database.
                val userId = ServiceLocator.provideService(AccountService::class.java).timeoutMs
                // Each account has its own database file; reopen when the account changes
                if (instance == null || Companion.userId != userId) {
                    // Called on the old instance before it is replaced. It is skipped on the first
                    // call.
                    instance?.e()
                    Companion.userId = userId
                    // Key 42 opens "42buzz.db". Passing the application context keeps the
                    // singleton from holding an Activity.
                    instance = buildDatabase(context.applicationContext, "${Companion.userId}$databaseName")
                    instance!!.notifyIfDatabaseExists(context.applicationContext)
                }
                return instance!!
            }
        }
    }

    class DatabaseCallback(private val context: Context) : RoomDatabase.b() {
        override fun a(db: b) {
            super.a(db)
            // Goes through getDatabase, so the instance that gets notified is the one for the
            // current account.
            getDatabase(context).postReady()
        }

        override fun b(db: b) {
            super.b(db)
        }
    }
}
