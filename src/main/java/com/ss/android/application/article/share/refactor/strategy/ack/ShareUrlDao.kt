package com.ss.android.application.article.share.refactor.strategy.ack

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The short share urls waiting for the server's acknowledgement (ShareUrlDaoImpl).
 *
 * Each action has two names, insert/insertUrlInfo, delete/deleteUrlInfo and getAll/getAllUrlInfo,
 * and each name hands on to the other: an implementation overrides one name of each pair (the
 * Room implementation the short ones, UrlInfoRepository the long ones).
 */
@Dao
interface ShareUrlDao {
    /** Stores the url, replacing a row with the same short url. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(urlInfo: ShareUrlInfo): Unit = insertUrlInfo(urlInfo)

    fun insertUrlInfo(urlInfo: ShareUrlInfo): Unit = insert(urlInfo)

    /** Removes the row with this short url. */
    @Delete
    fun delete(urlInfo: ShareUrlInfo): Unit = deleteUrlInfo(urlInfo)

    fun deleteUrlInfo(urlInfo: ShareUrlInfo): Unit = delete(urlInfo)

    @Query("SELECT * FROM share_url_info")
    fun getAll(): List<ShareUrlInfo> = getAllUrlInfo()

    fun getAllUrlInfo(): List<ShareUrlInfo> = getAll()
}
