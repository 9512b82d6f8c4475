/*
 * Contract for uploading media files from coroutines. Starting an upload returns a Deferred that
 * resolves to LiveData, and callers observe UploadProgressBean updates through it. The two suspend
 * lookups return media info or a quick-pass JSON string for a path, or null.
 */
package com.bd.i18n.lib.slowboat

import android.os.Bundle
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Deferred

interface UploadWrapperManager {

    /**
     * 异步上传媒体文件
     *
     * @return status of upload
     */
    fun startUploadAsync(filePath: String,
                         fileSize: Long?,
                         mimeType: String,
                         channel: String,
                         uploadChannelType: Long? = null,
                         quality: Int? = null,
                         bundle: Bundle): Deferred<LiveData<UploadProgressBean>>

    suspend fun getUploadMediaInfo(filePath: String?,
                                   uploadChannelType: Long? = null,
                                   bundle: Bundle?): String?

    suspend fun getUploadQuickPassJsonString(filePath: String?,
                                             uploadChannelType: Long? = null,
                                             bundle: Bundle? = null): String?
}
