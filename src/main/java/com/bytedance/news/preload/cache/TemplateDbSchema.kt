package com.bytedance.news.preload.cache

/**
 * The template cache's one table: each row is a preloaded template (its id, tag and key), when it
 * expires, and the request key of the request that loaded it. The columns after the row id stand
 * in the order that TemplateDao reads them by position.
 */
object TemplateDbSchema {
    private const val DATABASE_NAME = "preload_template_cache.db"
    private const val DATABASE_VERSION = 1
    private const val TABLE_NAME = "template_cache"

    private const val COLUMN_ROW_ID = "_id"
    private const val COLUMN_TEMPLATE_ID = "template_id"
    private const val COLUMN_TEMPLATE_TAG = "template_tag"
    private const val COLUMN_TEMPLATE_KEY = "template_key"
    private const val COLUMN_EXPIRE_TIME = "expire_time"
    private const val COLUMN_REQUEST_KEY = "request_key"

    @JvmStatic
    fun databaseName(): String = DATABASE_NAME

    @JvmStatic
    fun databaseVersion(): Int = DATABASE_VERSION

    @JvmStatic
    fun tableName(): String = TABLE_NAME

    @JvmStatic
    fun templateIdColumn(): String = COLUMN_TEMPLATE_ID

    @JvmStatic
    fun templateTagColumn(): String = COLUMN_TEMPLATE_TAG

    @JvmStatic
    fun templateKeyColumn(): String = COLUMN_TEMPLATE_KEY

    @JvmStatic
    fun expireTimeColumn(): String = COLUMN_EXPIRE_TIME

    @JvmStatic
    fun requestKeyColumn(): String = COLUMN_REQUEST_KEY

    @JvmStatic
    fun createTableSql(): String =
        "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
            "$COLUMN_ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "$COLUMN_TEMPLATE_ID TEXT, " +
            "$COLUMN_TEMPLATE_TAG TEXT, " +
            "$COLUMN_TEMPLATE_KEY TEXT, " +
            "$COLUMN_EXPIRE_TIME INTEGER, " +
            "$COLUMN_REQUEST_KEY TEXT)"

    @JvmStatic
    fun dropTableSql(): String = "DROP TABLE IF EXISTS $TABLE_NAME"
}
