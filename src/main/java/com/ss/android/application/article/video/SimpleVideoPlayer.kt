package com.ss.android.application.article.video

/** Player type 5: a player with no extra controls. */
class SimpleVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 5
}
