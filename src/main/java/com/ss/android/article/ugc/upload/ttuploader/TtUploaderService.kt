package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context

/**
 * The media uploader of the host's upload SDK, found through ServiceLocator. The uploader is made
 * once the SDK is set up; before that, and where the host has no such SDK, there is none.
 */
interface TtUploaderService {
    /** The SDK's uploader for the app, or null when it cannot be had (yet). */
    fun obtainUploader(context: Context): Any?
}
