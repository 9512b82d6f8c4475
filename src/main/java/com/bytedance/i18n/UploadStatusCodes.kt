/*
 * Maps upload statuses to integer codes 0 to 7 and back, so the two functions round-trip for the
 * eight listed statuses, and anything unmatched falls back to FAILED, code 3.
 */
package com.bytedance.i18n

import com.ss.android.article.ugc.upload.UgcUploadStatus

interface UploadStatusCodes {

    companion object UploadStatusMapper {

        var defaultCode = 0

        var stateCode = 17

        fun toCode(status: UgcUploadStatus): Int {
            // Any status not among the eight compared here yields 3, the same code as FAILED.
            return if (UgcUploadStatus.WAITING == status) {
                0
            } else if (UgcUploadStatus.UPLOADING == status) {
                1
            } else if (UgcUploadStatus.STOPPED == status) {
                2
            } else if (UgcUploadStatus.FAILED == status) {
                3
            } else if (UgcUploadStatus.PUBLISHING == status) {
                4
            } else if (UgcUploadStatus.FINISHED == status) {
                5
            } else if (UgcUploadStatus.DELETED == status) {
                6
            } else if (UgcUploadStatus.PROCESSING == status) {
                7
            } else 3
        }

        /**
         * This is the inverse of toCode: an out-of-range code such as 9 or -1 maps to FAILED, so
         * fromCode(toCode(s)) equals s for each listed status.
         */
        fun fromCode(code: Int): UgcUploadStatus {
            return when (code) {
                0 -> UgcUploadStatus.WAITING
                1 -> UgcUploadStatus.UPLOADING
                2 -> UgcUploadStatus.STOPPED
                3 -> UgcUploadStatus.FAILED
                4 -> UgcUploadStatus.PUBLISHING
                5 -> UgcUploadStatus.FINISHED
                6 -> UgcUploadStatus.DELETED
                7 -> UgcUploadStatus.PROCESSING
                else -> UgcUploadStatus.FAILED
            }
        }
    }
}
