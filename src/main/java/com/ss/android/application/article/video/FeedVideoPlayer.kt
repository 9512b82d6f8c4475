package com.ss.android.application.article.video

/** Player type 3: the player of the video feed. */
class FeedVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 3
}
