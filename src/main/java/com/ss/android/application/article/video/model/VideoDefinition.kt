package com.ss.android.application.article.video.model

/** One definition (quality) of a video, as it plays: its play URL. */
class VideoDefinition(private val playUrl: String?) {
    fun getPlayUrl(): String? = playUrl
}
