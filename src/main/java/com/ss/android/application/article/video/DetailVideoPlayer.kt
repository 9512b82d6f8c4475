package com.ss.android.application.article.video

/** Player type 6: the player of an article's detail page. */
class DetailVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 6
}
