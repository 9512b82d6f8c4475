package com.ss.android.application.article.video

/** Builds the query that asks the server for a video's URLs. */
interface VideoParamsService {
    /** The parameters for the video [videoId]: its id and whether the URL carries the app's watermark. */
    fun buildParams(videoId: String?, withWatermark: Boolean): MutableMap<String, Any>
}
