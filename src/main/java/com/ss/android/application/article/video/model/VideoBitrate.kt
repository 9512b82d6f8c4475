package com.ss.android.application.article.video.model

/**
 * One playable stream of a video: the URL to play it from.
 */
interface VideoBitrate {
    fun getPlayUrl(): String?

    /** The stream's definition, such as "720p"; null when unknown. */
    fun getDefinition(): String? = null
}
