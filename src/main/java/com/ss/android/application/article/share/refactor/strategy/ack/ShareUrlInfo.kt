package com.ss.android.application.article.share.refactor.strategy.ack

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A short share url and the long url it stands for, kept in table share_url_info (keyed by the
 * short url) until the server acknowledges it.
 */
@Entity(tableName = "share_url_info")
data class ShareUrlInfo(
    @PrimaryKey
    @ColumnInfo(name = "short_url")
    val shortUrl: String,
    @ColumnInfo(name = "long_url")
    val longUrl: String
)
