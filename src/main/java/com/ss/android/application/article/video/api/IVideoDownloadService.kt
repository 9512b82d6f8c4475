package com.ss.android.application.article.video.api

import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The bound service that saves videos to the device, as a page reaches it through its binder.
 * It downloads through the [VideoDownloader] set on it.
 */
interface IVideoDownloadService {
    /** Whether the service is up (created and not yet destroyed). */
    fun isAlive(): Boolean

    fun getDownloader(): VideoDownloader?

    fun setDownloader(downloader: VideoDownloader?)

    /** Saves the video of [url] under a file name made of [title]; [position] is where it was asked. */
    fun download(url: String?, title: String?, position: VideoCoreModel.Position?, eventParamHelper: EventParamHelper?)
}
