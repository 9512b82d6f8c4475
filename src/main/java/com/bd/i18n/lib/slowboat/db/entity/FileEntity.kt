package com.bd.i18n.lib.slowboat.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of file_entity: one uploaded (or uploading) media file by its media id.
 */
@Entity(tableName = "file_entity", indices = [Index("media_id")])
data class FileEntity(
    @PrimaryKey @ColumnInfo(name = "media_id") val mediaId: String,
    @ColumnInfo(name = "time_stamp") val timeStamp: Long,
    @Embedded val status: FileStatus
)
