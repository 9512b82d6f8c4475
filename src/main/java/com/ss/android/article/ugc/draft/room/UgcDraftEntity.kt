package com.ss.android.article.ugc.draft.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonObject

/**
 * One saved UGC draft: whose it is ([uid]), the publish trace it belongs to, when it was saved
 * and the post's publish parameters as JSON. An [id] of 0 asks the database for a new id.
 */
@Entity(tableName = "ugc_draft")
data class UgcDraftEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0L,
    @ColumnInfo(name = "uid")
    val uid: String,
    @ColumnInfo(name = "trace_id")
    val traceId: String,
    @ColumnInfo(name = "insert_time")
    val insertTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "post_params_json")
    val postParams: JsonObject
)
