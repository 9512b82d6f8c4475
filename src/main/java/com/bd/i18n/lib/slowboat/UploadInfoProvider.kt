/*
 * Contract for fetching video or image info by file path, and for testing a numeric upload status
 * for completion.
 */
package com.bd.i18n.lib.slowboat

import com.ss.ttuploader.TTImageInfo
import com.ss.ttuploader.TTVideoInfo

interface UploadInfoProvider {
    fun getVideoInfo(filePath: String?): TTVideoInfo?
    fun getImageInfo(filePath: String?): TTImageInfo?

    /**
     * 上传是否完成？
     */
    fun isUploadFinished(uploadStatus: Long): Boolean
}
