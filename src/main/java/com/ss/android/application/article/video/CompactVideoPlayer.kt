package com.ss.android.application.article.video

/** Player type 7: the small player of a compact card. */
class CompactVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 7
}
