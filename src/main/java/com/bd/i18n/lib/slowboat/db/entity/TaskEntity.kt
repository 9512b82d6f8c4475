package com.bd.i18n.lib.slowboat.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of task_entity: one upload task of a channel. A task id of 0 lets SQLite choose the id.
 */
@Entity(tableName = "task_entity")
data class TaskEntity(
    @ColumnInfo(name = "channel") val channel: String,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "task_id") val taskId: Int,
    @Embedded val taskInfo: TaskInfo
)
