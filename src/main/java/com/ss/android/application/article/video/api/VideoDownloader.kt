package com.ss.android.application.article.video.api

/**
 * Saves a video to the app's video folder under a key (its file name). getDownloadStatus answers
 * 2 when the file is there and 0 when not.
 */
interface VideoDownloader {
    fun downloadVideo(key: String, url: String)

    fun getDownloadStatus(key: String): Int
}
