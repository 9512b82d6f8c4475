package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.ttuploader.TTMediaUploader

/**
 * The upload SDK's uploader, ready at once (it needs no set-up), so [initialize] has nothing to start.
 */
class TtUploaderServiceImpl : TtUploaderService, UploadService {

    override fun obtainUploader(context: Context): Any = UPLOADER

    override fun initialize() = Unit

    private companion object {
        val UPLOADER = TTMediaUploader()
    }
}
