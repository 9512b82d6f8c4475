package com.ss.android.application.article.video.api

/**
 * Download of videos for saving on the device.
 */
interface IVideoDownloadUtils {

    /** How much of a video is on the device. */
    enum class FILEDOWNLOADSTATUS {
        NONE_DOWNLOAD,
        PARTIAL_DOWNLOAD,
        FULL_DOWNLOAD
    }

    /** The address that downloads the video of [url] directly (without redirects), or null. */
    fun getDirectDownloadUrl(url: String?): String?

    /** How much of the video of [url] (or the video file named so) is downloaded. */
    fun getDownloadStatus(url: String?): FILEDOWNLOADSTATUS

    fun getFileDownloadStatus(fileName: String?): FILEDOWNLOADSTATUS = getDownloadStatus(fileName)

    /**
     * Saves the video of [url] as [title], after asking on a mobile network; reports the result
     * with [eventParamHelper] and [position].
     */
    fun tryDownloadVideoByUrl(activity: android.app.Activity, url: String?, title: String?,
        eventParamHelper: com.ss.android.framework.statistic.params.EventParamHelper?,
        position: com.ss.android.buzz.video.VideoCoreModel.Position?)
}
