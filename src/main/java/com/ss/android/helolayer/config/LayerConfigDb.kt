/*
 * Defines the Room database stored in the file layer_config_db at version 2, holding the
 * show_count table. One process-wide instance is built when the companion object is first used.
 * Room's generated code implements both DAO getters, which the two store delegates use.
 */
package com.ss.android.helolayer.config

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ss.android.framework.AppHolder
import com.ss.android.helolayer.config.a.ConfigStore
import com.ss.android.helolayer.config.a.ShowCountStore
import com.ss.android.helolayer.config.b.ViewShowCountBean

@Database(entities = [ViewShowCountBean::class], version = 2)
abstract class LayerConfigDb : RoomDatabase() {

    companion object {

        private val instance = Room
            .databaseBuilder(AppHolder.application, LayerConfigDb::class.java, "layer_config_db")
            .addMigrations(object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The column types and nullability must match ViewShowCountBean exactly,
                    // because Room checks the migrated schema and throws on a mismatch.
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `show_count` (`layerType` INTEGER, `showCount` INTEGER NOT NULL, PRIMARY KEY(`layerType`))"
                    )
                }
            })
            .build()

        fun getInstance() = instance
    }

    abstract fun getConfigStore(): ConfigStore

    abstract fun getShowCountStore(): ShowCountStore
}
