package com.bd.i18n.lib.slowboat.db.entity

import androidx.room.ColumnInfo

/**
 * What an upload task sends: the file's path and type, the media id that the task fills, the
 * editor state id, the quick-pass JSON and the extra upload JSON.
 */
data class TaskInfo(
    @ColumnInfo(name = "path") val path: String,
    @ColumnInfo(name = "mimeType") val mimeType: String,
    @ColumnInfo(name = "task_media_id") val taskMediaId: String,
    @ColumnInfo(name = "ve_state_id") val veStateId: Long?,
    @ColumnInfo(name = "quick_pass_json") val quickPassJson: String?,
    @ColumnInfo(name = "upload_extra_json_string") val uploadExtraJsonString: String
)
