/*
 * Upload manager that performs no uploads. Every start call hands back LiveData that nothing here
 * ever sets, and both info lookups return null, so callers can run without an upload backend.
 */
package com.bd.i18n.lib.slowboat

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class UploadWrapperManagerNoop : UploadWrapperManager {

    /**
     * All arguments are ignored. A new empty LiveData is made inside GlobalScope.async, so the
     * Deferred is not bound to any caller's scope or cancellation, and it completes almost at
     * once.
     */
    override fun startUploadAsync(filePath: String,
                                  fileSize: Long?,
                                  mimeType: String,
                                  channel: String,
                                  uploadChannelType: Long?,
                                  quality: Int?,
                                  bundle: Bundle): Deferred<LiveData<UploadProgressBean>> =
            GlobalScope.async { MutableLiveData<UploadProgressBean>() }

    override suspend fun getUploadMediaInfo(filePath: String?,
                                            uploadChannelType: Long?,
                                            bundle: Bundle?): String? = null

    override suspend fun getUploadQuickPassJsonString(filePath: String?,
                                                      uploadChannelType: Long?,
                                                      bundle: Bundle?): String? = null
}
