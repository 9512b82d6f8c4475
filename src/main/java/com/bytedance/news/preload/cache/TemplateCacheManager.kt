/*
 * Stores template cache records in SQLite and offers insert, delete and query operations through
 * one DAO shared by every TemplateCacheManager. getManager builds the manager once under a lock,
 * creating a TemplateDao over the single CacheDatabaseHelper and storing it in the companion
 * before the instance. Each DAO method is synchronized on the DAO and opens the helper's writable
 * database. The database is closed again through use when the method ends, and the next call
 * reopens it. The query methods share readCursor, which turns each row into a TemplateData.
 */
package com.bytedance.news.preload.cache

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.IOException

class TemplateCacheManager private constructor(context: Context) {
    /**
     * Reads the companion's DAO rather than a per-instance field, and throws if setDao has not
     * stored one.
     */
    val dao: TemplateDao
        get() = Companion.dao!!

    class TemplateDao(private val helper: SQLiteOpenHelper) {
        @Synchronized
        fun insertTemplates(templateDatas: List<TemplateData>) {
            // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, and
            // that result is ignored, so the loop goes on with the next row.
            val writableDatabase = helper.writableDatabase
            try {
                writableDatabase.use { database ->
                    for (template in templateDatas) {
                        val values = ContentValues()
                        values.put(TemplateDbSchema.requestKeyColumn(), template.requestKey)
                        values.put(TemplateDbSchema.templateIdColumn(), template.templateId)
                        values.put(TemplateDbSchema.templateTagColumn(), template.templateTag)
                        values.put(TemplateDbSchema.templateKeyColumn(), template.templateKey)
                        values.put(TemplateDbSchema.expireTimeColumn(), template.expireTime)

                        database.insert(TemplateDbSchema.tableName(), null, values)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Synchronized
        fun deleteTemplates(templateDatas: List<TemplateData>) {
            val writableDatabase = helper.writableDatabase
            // A row is deleted only when its request key, id, tag and key all match. trimIndent
            // keeps the line breaks, which SQLite reads as whitespace between the conditions.
            val where =
                """
                ${TemplateDbSchema.requestKeyColumn()} =? and
                ${TemplateDbSchema.templateIdColumn()} =? and
                ${TemplateDbSchema.templateTagColumn()} =? and
                ${TemplateDbSchema.templateKeyColumn()} =?
            """.trimIndent()
            try {
                writableDatabase.use { database ->
                    for (templateData in templateDatas) {
                        // Each item gets its own delete, so a duplicate item simply matches
                        // nothing the second time.
                        database.delete(
                            TemplateDbSchema.tableName(),
                            where,
                            arrayOf(
                                templateData.requestKey,
                                templateData.templateId,
                                templateData.templateTag,
                                templateData.templateKey
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Synchronized
        fun deleteByRequestKey(requestKey: String) {
            val writableDatabase = helper.writableDatabase
            try {
                writableDatabase.use { database ->
                    database.delete(
                        TemplateDbSchema.tableName(),
                        TemplateDbSchema.requestKeyColumn() + " =? ", arrayOf(requestKey)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Synchronized
        fun queryByTemplateId(templateId: String): List<TemplateData> {
            val templateDatas: MutableList<TemplateData> = ArrayList()
            val db = helper.writableDatabase
            // The query runs before the try, so a rawQuery failure reaches the caller, while a
            // failure inside readCursor becomes an empty list.
            val cursor =
                db.rawQuery(
                    "select * from " + TemplateDbSchema.tableName()
                            + " where " + TemplateDbSchema.templateIdColumn() + "  =? ",
                    arrayOf(templateId)
                )
            try {
                readCursor(db, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                // A fresh empty list replaces the partly filled one, so the caller gets either
                // every matching row or none.
                return ArrayList()
            }
            return templateDatas
        }

        @Synchronized
        fun queryByIdAndTag(templateId: String, templateTag: String): List<TemplateData> {
            val templateDatas: MutableList<TemplateData> = ArrayList()
            val db = helper.writableDatabase
            val cursor =
                db.rawQuery(
                    """
                      select * from ${TemplateDbSchema.tableName()}
                        where ${TemplateDbSchema.templateIdColumn()} =? and ${TemplateDbSchema.templateTagColumn()} =?
                    """.trimIndent(), arrayOf(templateId, templateTag)
                )
            try {
                readCursor(db, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }
            return templateDatas
        }

        @Synchronized
        fun queryByIdAndKey(templateId: String, templateKey: String): List<TemplateData> {
            val templateDatas: MutableList<TemplateData> = ArrayList()
            val db = helper.writableDatabase
            val cursor =
                db.rawQuery(
                    """
                       select * from ${TemplateDbSchema.tableName()}
                        where ${TemplateDbSchema.templateIdColumn()} =? and ${TemplateDbSchema.templateKeyColumn()}  =?
                    """.trimIndent(), arrayOf(templateId, templateKey)
                )
            try {
                readCursor(db, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }
            return templateDatas
        }

        @Synchronized
        fun queryByIdTagAndKey(
            templateId: String,
            templateTag: String,
            templateKey: String
        ): List<TemplateData> {
            val templateDatas: MutableList<TemplateData> = ArrayList()
            val db = helper.writableDatabase
            val cursor =
                db.rawQuery(
                    """
                   select * from ${TemplateDbSchema.tableName()}
                    where ${TemplateDbSchema.templateIdColumn()} =? and ${TemplateDbSchema.templateTagColumn()} =?
                    and ${TemplateDbSchema.templateKeyColumn()}  =?
                    """.trimIndent(), arrayOf(templateId, templateTag, templateKey)
                )
            try {
                readCursor(db, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }
            return templateDatas
        }

        @Synchronized
        fun queryExpired(time: Long): List<TemplateData> {
            val templateDatas: MutableList<TemplateData> = ArrayList()
            val db = helper.writableDatabase
            val cursor =
                db.rawQuery(
                    "select * from " + TemplateDbSchema.tableName()
                            + " where " + TemplateDbSchema.expireTimeColumn() + " <?",
                    arrayOf(time.toString())
                )
            try {
                readCursor(db, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }
            return templateDatas
        }

        /**
         * Columns are read by position, 1 to 5 as id, tag, key, expire time and request key, so
         * this depends on the table's column order; position 0 is not read.
         */
        @Throws(IOException::class)
        private fun readCursor(
            database: SQLiteDatabase,
            cursor: Cursor,
            templateDatas: MutableList<TemplateData>
        ) {
            // The inner use closes the cursor before the outer one closes the database, and both
            // run even when reading throws.
            database.use {
                cursor.use {
                    // On an empty result moveToFirst fails and isAfterLast is already true, so
                    // nothing is added.
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val templateId = cursor.getString(1)
                        val templateTag = cursor.getString(2)
                        val templateKey = cursor.getString(3)
                        val expireTime = cursor.getLong(4)
                        val requestKey = cursor.getString(5)
                        templateDatas.add(
                            TemplateData(
                                requestKey,
                                templateId,
                                templateTag,
                                templateKey,
                                expireTime
                            )
                        )
                        cursor.moveToNext()
                    }
                }
            }
        }
    }

    companion object {
        val provider = InstanceProvider()

        /**
         * Both fields are volatile, so a thread that reads a non-null instance also sees the DAO
         * written before it.
         */
        @Volatile
        private var instance: TemplateCacheManager? = null
        @Volatile
        private var dao: TemplateDao? = null
        /**
         * The getter reads this field, so replacing the DAO here changes it for every manager.
         */
        fun setDao(dao: TemplateDao?) {
            Companion.dao = dao
        }

        fun setInstance(instance: TemplateCacheManager?) {
            Companion.instance = instance
        }

        fun getInstance(): TemplateCacheManager? {
            return instance
        }

        /**
         * Delegates to the shared provider; the context is used only when no manager exists yet.
         */
        fun getManager(context: Context): TemplateCacheManager {
            return provider.getManager(context)
        }
    }

    class InstanceProvider {
        fun getManager(context: Context): TemplateCacheManager {
            var manager = getInstance()
            if (manager == null) {
                // Locks the provider and checks again, so concurrent first calls create one
                // manager and one DAO.
                synchronized(this) {
                    manager = getInstance()
                    if (manager == null) {
                        manager = TemplateCacheManager(context)
                        // The DAO is stored before the instance, inside the same lock, so it wraps
                        // the single shared CacheDatabaseHelper.
                        setDao(TemplateDao(CacheDatabaseHelper.provider.getInstance(context)))
                        setInstance(manager)
                    }
                }
            }
            return manager!!
        }
    }
}
