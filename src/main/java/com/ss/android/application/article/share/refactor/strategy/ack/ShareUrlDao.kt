package com.ss.android.application.article.share.refactor.strategy.ack

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The short share urls waiting for the server's acknowledgement (ShareUrlDaoImpl).
 */
@Dao
interface ShareUrlDao {
    /** Stores the url, replacing a row with the same short url. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(urlInfo: ShareUrlInfo)

    /** Removes the row with this short url. */
    @Delete
    fun delete(urlInfo: ShareUrlInfo)

    @Query("SELECT * FROM share_url_info")
    fun getAll(): List<ShareUrlInfo>
}
