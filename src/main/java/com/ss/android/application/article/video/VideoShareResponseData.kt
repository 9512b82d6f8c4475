package com.ss.android.application.article.video

/**
 * [VideoResponseData] for the share download request: video_id and watermark (1 or 0); no key
 * gives null. The video URL requests take the same query ([VideoParamsService]).
 */
class VideoShareResponseData : VideoResponseData, VideoParamsService {
    override fun getShareParams(videoKey: String?, withWatermark: Boolean): MutableMap<String, Any>? {
        if (videoKey.isNullOrEmpty()) {
            return null
        }
        return linkedMapOf("video_id" to videoKey, "watermark" to if (withWatermark) 1 else 0)
    }

    override fun buildParams(videoId: String?, withWatermark: Boolean): MutableMap<String, Any> =
        getShareParams(videoId, withWatermark) ?: linkedMapOf()
}
