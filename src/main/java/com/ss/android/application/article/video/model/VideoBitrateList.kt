package com.ss.android.application.article.video.model

import com.ss.android.application.article.video.VideoModel2

/** The streams of a video that the resolution list offers: its url list. */
class VideoBitrateList(private val model: VideoModel2) {
    fun getBitrates(): List<VideoBitrate> = model.urlList
}
