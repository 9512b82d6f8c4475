package com.bd.i18n.lib.slowboat.db.entity

import androidx.room.ColumnInfo

/**
 * The upload state of one media file: a status code with a text and a number that go with it
 * (stored in file_entity's status_code, status_extra and int_extra).
 */
data class FileStatus(
    @ColumnInfo(name = "status_code") val statusCode: Int,
    @ColumnInfo(name = "status_extra") val statusExtra: String,
    @ColumnInfo(name = "int_extra") val intExtra: Int
)
