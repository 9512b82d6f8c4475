package com.ss.android.application.article.video.download

/**
 * EventBus event: progress of a video download. fileName is the download's name, which is also the
 * name of the file in the save folder; progress counts the bytes downloaded of total. The last
 * event of a download has progress equal to total.
 */
class UpdateDownloadProgressEvent(
    @JvmField val success: Boolean,
    @JvmField val fileName: String?,
    @JvmField val total: Int,
    @JvmField val progress: Int
) {
    /** fileName, under the name some subscribers use. */
    @JvmField val url: String? = fileName

    /** total, under the name some subscribers use. */
    @JvmField val totalSize: Int = total

    /** progress, under the name some subscribers use. */
    @JvmField val downloadedSize: Int = progress
}
