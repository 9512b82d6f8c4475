package com.ss.android.application.article.video

/** Player type 1: the basic player of a video page. */
class BasicVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 1
}
