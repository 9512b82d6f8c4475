package com.ss.android.application.article.video.alternative

import com.ss.android.application.article.video.BaseVideoController
import com.ss.android.application.article.video.settings.VideoPlayerSettings

/**
 * The inline player (type 2) that VideoCenter makes when [VideoPlayerSettings.useAlternativePlayer]
 * is set: it plays the article's video from its video model, not from the URL handed to it.
 */
class AlternativeVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 2

    override fun play(playUrl: String?, playAddr: String?, isCacheSupport: Boolean) {
        val video = currentArticle()?.mVideo
        if (video != null && video.urlList.isNotEmpty() && playUrl != video.urlList.firstOrNull()?.url) {
            playVideo(video)
            return
        }
        super.play(playUrl, playAddr, isCacheSupport)
    }
}
