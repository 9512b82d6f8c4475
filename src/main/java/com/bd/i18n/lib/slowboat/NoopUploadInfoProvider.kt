/*
 * Upload info provider that does nothing: uploads never count as finished, and video and image
 * lookups always return null.
 */
package com.bd.i18n.lib.slowboat

import com.ss.ttuploader.TTImageInfo
import com.ss.ttuploader.TTVideoInfo

class NoopUploadInfoProvider : UploadInfoProvider {

    override fun isUploadFinished(uploadStatus: Long): Boolean = false

    override fun getVideoInfo(filePath: String?): TTVideoInfo? = null

    override fun getImageInfo(filePath: String?): TTImageInfo? = null
}
