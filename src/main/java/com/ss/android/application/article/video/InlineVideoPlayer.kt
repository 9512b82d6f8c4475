package com.ss.android.application.article.video

/** Player type 2: the player inside a card. */
class InlineVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 2
}
