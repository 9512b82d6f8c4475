package com.bytedance.i18n.business.video.facade.service.info

/**
 * What the video facade shows of a video (title, author, cover) and how it plays, and the actions
 * it takes.
 */
interface VideoInfo2 {
    val title: String
    val author: String
    val coverUrl: String
    val looping: Boolean
    val autoPlay: Boolean

    fun performAction(action: VideoAction)
}
