/*
 * Keeps one Room database open per signed-in account. getDatabase asks AccountService for the
 * current user id, and when it differs from the cached one it closes the old database and builds a
 * file named by that id plus databaseName, with MigrationSet's upgrades and DatabaseCallback
 * attached. Readiness is posted to a LiveData in one of two ways: at once when the file already
 * exists, or from DatabaseCallback.onCreate once Room creates the file.
 */
package com.ss.android.buzz.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import androidx.room.Room
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.feed.local.dao.FeedDao
import com.ss.android.host.AppInfoProvider

abstract class BuzzDb : RoomDatabase() {

    abstract fun getCategoryDao(): CategoryDao

    abstract fun getNotificationDao(): NotificationDao

    abstract fun getFeedDao(): FeedDao

    abstract fun getCellDao(): CellDao

    abstract fun getMatchDao(): MatchDao

    abstract fun getProfileEntranceDao(): ProfileEntranceDao

    //检测数据库文件是否已经存在
    private fun notifyIfDatabaseExists(context: Context) {
        // Checks the file that getDatabase opens: the account's id, then databaseName.
        val buzzDbPath = context.getDatabasePath("${userId}$databaseName")
        if (buzzDbPath.exists())
            postReady()
    }

    private fun postReady() {
        // postValue lets this run from Room's background thread as well as from the main thread.
        readyLiveData.postValue(true)
    }

    private val readyLiveData = MutableLiveData<Boolean>()

    companion object {
        private var instance: BuzzDb? = null
        // Suffix written after the user id in the file name, so user 42 opens 42buzz.db.
        var databaseName: String = "buzz.db"
            private set
        // Id of the account whose database instance holds; it starts at 0, but a null instance
        // forces the first build anyway.
        private var userId: Long = 0

        private fun buildDatabase(context: Context, databaseName: String): BuzzDb {
            return Room.databaseBuilder(context, BuzzDb::class.java, databaseName)
                .addCallback(DatabaseCallback(context))
                .addMigrations(*MigrationSet(databaseName).migrations)
                .build()
        }

        fun getDatabase(context: Context = ServiceLocator.provideService(AppInfoProvider::class.java).context): BuzzDb {
            // Locking on the class keeps concurrent callers from building two instances or closing
            // one another's instance during a swap.
            synchronized(BuzzDb::class.java) {
                val userId = ServiceLocator.provideService(AccountService::class.java).getUserId()
                // Each account has its own database file; reopen when the account changes
                if (instance == null || Companion.userId != userId) {
                    // The previous account's database is closed before the reference is replaced.
                    instance?.close()
                    Companion.userId = userId
                    // applicationContext keeps the long-lived singleton from holding on to an
                    // Activity.
                    instance = buildDatabase(context.applicationContext, "${Companion.userId}$databaseName")
                    // Room's build opens no file, so this check sees only a file left from an
                    // earlier run; a newly created file is reported by DatabaseCallback.onCreate
                    // instead.
                    instance!!.notifyIfDatabaseExists(context.applicationContext)
                }
                return instance!!
            }
        }
    }

    class DatabaseCallback(private val context: Context) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Runs when Room first creates the file, the case the existence check missed; it goes
            // back through getDatabase to reach the instance.
            getDatabase(context).postReady()
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
        }
    }
}
