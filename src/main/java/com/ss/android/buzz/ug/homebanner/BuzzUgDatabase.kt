/*
 * Defines the Room database that stores share-URL records and provides the home-banner and
 * share-URL DAOs through one lazily built shared instance. The first access builds the database
 * from the application context, and later accesses reuse it. Opening a version 1 file runs the
 * migration to version 2.
 */
package com.ss.android.buzz.ug.homebanner

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlDao
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlInfo

@Database(entities = [ShareUrlInfo::class], version = 2)
abstract class BuzzUgDatabase : RoomDatabase() {
    abstract fun getHomeBannerDao(): UrlInfoDao
    abstract fun getShareUrlDao(): ShareUrlDao

    companion object{
        /**
         * SYNCHRONIZED laziness makes concurrent first callers get the same database.
         * allowMainThreadQueries lets DAO calls run on the UI thread.
         */
        val instance: BuzzUgDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                BaseApplication.getInstance(),
                BuzzUgDatabase::class.java,
                "home_banner_guide.db"
            ).allowMainThreadQueries().addMigrations(object : Migration(1, 2) {
                // Version 2 adds the share_url_info table.
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The columns must match the schema Room derives from ShareUrlInfo, because
                    // Room checks the table after migrating.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `share_url_info` (`short_url` TEXT NOT NULL, `long_url` TEXT NOT NULL, PRIMARY KEY(`short_url`))")
                }
            }).build()
        }
    }

}
