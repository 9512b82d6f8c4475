package com.ss.android.article.ugc.upload.service

/**
 * Sets up the post upload service (its uploader SDK and queue), found through ServiceLocator.
 * initialize starts the set-up and returns at once; calling it again while it runs or after it is
 * done does nothing.
 */
interface UploadService {
    fun initialize()
}
