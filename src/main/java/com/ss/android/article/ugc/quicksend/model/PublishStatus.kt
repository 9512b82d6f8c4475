package com.ss.android.article.ugc.quicksend.model

import androidx.room.ColumnInfo

/**
 * A queued post's stage as its row stores it: the stage [code] (see [TaskStatusHolder]), and for a
 * failed one the error text ([reason]) and code ([state]).
 */
data class PublishStatus(
    @ColumnInfo(name = "status_code") val code: Int,
    @ColumnInfo(name = "status_extra") val reason: String,
    @ColumnInfo(name = "int_extra") val state: Int
)
