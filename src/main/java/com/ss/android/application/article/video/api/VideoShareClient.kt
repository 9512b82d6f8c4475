package com.ss.android.application.article.video.api

import com.ss.android.buzz.video.VideoCoreModel

/** The video download service as a share uses it: it downloads a video to share it. */
interface VideoShareClient {
    /** Stops the download of [url] for a share. */
    fun shareFile(url: String?)

    /** Downloads the video [videoUrl] from [downloadUrl] to share it at [position]. */
    fun shareVideo(videoUrl: String?, downloadUrl: String?, position: VideoCoreModel.Position, sourcePosition: String?)
}
