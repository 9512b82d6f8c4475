package com.ss.android.application.article.video

/**
 * Gives the request parameters that ask the server for a video's share download.
 */
interface VideoResponseData {
    /**
     * The parameters for the video [videoKey]: its id, and whether the download carries the
     * app's watermark.
     */
    fun getShareParams(videoKey: String?, withWatermark: Boolean): MutableMap<String, Any>?
}
