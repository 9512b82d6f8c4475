/*
 * Keeps one SQLiteOpenHelper for the template cache table, built from the name, version and SQL
 * that TemplateDbSchema supplies. The companion holds the shared helper in a volatile field, and
 * InstanceProvider creates it lazily, so only the first call that finds no helper uses its
 * Context.
 */
package com.bytedance.news.preload.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class CacheDatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(
    context,
    TemplateDbSchema.databaseName(),
    null,
    TemplateDbSchema.databaseVersion()
) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(TemplateDbSchema.createTableSql())
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and recreates it empty, so cached rows are discarded
        // rather than migrated.
        db.execSQL(TemplateDbSchema.dropTableSql())
        onCreate(db)
    }

    companion object {
        val provider = InstanceProvider()

        @Volatile
        private var instance: CacheDatabaseHelper? = null
        fun getInstance(): CacheDatabaseHelper? {
            return instance
        }

        fun setInstance(instance: CacheDatabaseHelper?) {
            CacheDatabaseHelper.instance = instance
        }
    }

    class InstanceProvider {
        fun getInstance(context: Context): CacheDatabaseHelper {
            var helper = getInstance()
            if (helper == null) {
                // The lock is this provider object, and the field is read again inside it so that
                // threads which both saw null build only one helper.
                synchronized(this) {
                    helper = getInstance()
                    if (helper == null) {
                        helper =
                            CacheDatabaseHelper(context)
                        setInstance(helper)
                    }
                }
            }
            return helper!!
        }
    }
}
