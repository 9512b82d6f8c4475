package com.ss.android.application.article.video.download

/**
 * EventBus event: the video download named fileName failed with exception.
 */
class DownloadFailEvent(
    @JvmField val success: Boolean,
    @JvmField val exception: Throwable?,
    @JvmField val fileName: String?
)
