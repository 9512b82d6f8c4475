/*
 * Lists the Room schema upgrades from version 1 to 7 that BuzzDb's builder registers, one
 * Migration per step. Room chains them, so a file at version 3 that must reach version 7 runs 3-4,
 * 4-5, 5-6 and 6-7 in that order. Each step logs the database file name and the step, then runs
 * fixed SQL that creates, drops or alters tables.
 */
package com.ss.android.buzz.db

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration
import com.ss.android.utils.kit.Logger

/**
 * name is the database file name and is used only in log lines.
 */
class MigrationSet(val name: String) {

    val migrations =
        arrayOf(
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    Logger.log("BuzzDb", "name:$name 1-2")
                    // Adds the category table; its primary key spans categoryId, parentCategoryId
                    // and locale, so one categoryId can repeat under other parents or locales.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `feedcategory` (`categoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `englishName` TEXT, `parentCategoryId` TEXT NOT NULL, `locale` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `parentCategoryId`, `locale`))")
                }
            },
            object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    Logger.log("BuzzDb", "name:$name 2-3")
                    // The cell table gets an autoincrement row id, while the unique index created
                    // below allows only one row per cell_id.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `cell_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list_type` INTEGER, `category` TEXT, `language` TEXT, `behot_time` REAL, `json_object` TEXT NOT NULL, `cell_id` INTEGER NOT NULL, `cell_type` INTEGER NOT NULL)")
                    database.execSQL("CREATE UNIQUE INDEX `index_cell_table_cell_id` ON `cell_table` (`cell_id`)")
                    // category and language get plain, non-unique indexes.
                    database.execSQL("CREATE  INDEX `index_cell_table_category` ON `cell_table` (`category`)")
                    database.execSQL("CREATE  INDEX `index_cell_table_language` ON `cell_table` (`language`)")
                }
            },
            object : Migration(3, 4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    Logger.log("BuzzDb", "name:$name 3-4")
                    // cricket_match lives only from version 4 until step 4-5 drops it.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `cricket_match` (`id` TEXT NOT NULL, `matchId` TEXT NOT NULL, `liveId` TEXT NOT NULL, `name` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `type` TEXT, `status` INTEGER NOT NULL, `statusText` TEXT, `teams` TEXT, `currentScore` TEXT, `liveScoreCard` TEXT, PRIMARY KEY(`id`))")
                }
            },
            object : Migration(4, 5) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    Logger.log("BuzzDb", "name:$name 4-5")
                    // Replaces cricket_match with buzz_match; rows in the old table are dropped,
                    // not copied.
                    database.execSQL("DROP TABLE IF EXISTS `cricket_match`")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `buzz_match` (`id` TEXT NOT NULL, `match` TEXT, PRIMARY KEY(`id`))")
                }
            },
            object : Migration(5, 6) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    Logger.log("BuzzDb", "name:$name 5-6")
                    // ADD COLUMN keeps the existing notification rows, and their rich_contents
                    // starts as NULL.
                    database.execSQL("ALTER TABLE `notification` ADD COLUMN `rich_contents` TEXT")
                }
            },
            object : Migration(6, 7) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    Logger.log("BuzzDb", "name:$name 6-7")
                    // isConsumed is stored as INTEGER, since SQLite has no boolean type.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `buzz_profile_entrance` (`id` TEXT NOT NULL, `lastShowTime` INTEGER NOT NULL, `showTimes` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                }
            }
        )

}
