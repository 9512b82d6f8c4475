package com.ss.android.application.service.video.download

import com.ss.android.application.article.video.api.VideoDownloader

/** Holds the downloader that saves videos; the app registers its one at start. */
object VideoDownloaderRegistry {
    @Volatile
    var downloader: VideoDownloader? = null
        private set

    @JvmStatic
    fun register(downloader: VideoDownloader) {
        this.downloader = downloader
    }
}
