/*
 * Value holder for one upload's file, MIME type, media and task IDs, and status. All fields except
 * taskID are nullable.
 */
package com.bd.i18n.lib.slowboat

import com.bd.i18n.lib.slowboat.db.entity.FileStatus

data class UploadProgressBean(val filePath: String?,
                              val mimeType: String?,
                              val mediaID: String?,
                              val taskID: Int,
                              val uploadStatus : FileStatus?) {
}
