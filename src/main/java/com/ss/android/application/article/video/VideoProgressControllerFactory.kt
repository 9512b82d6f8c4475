package com.ss.android.application.article.video

import com.ss.android.application.article.ad.model.VideoProgressInfo
import com.ss.android.application.article.ad.model.ad.AdBase

/** Makes the progress controllers of ad videos, in a detail page and in the feed. */
interface VideoProgressControllerFactory {
    fun createVideoProgressController(videoProgressInfo: VideoProgressInfo, ad: AdBase): VideoProgressController

    fun createFeedVideoProgressController(videoProgressInfo: VideoProgressInfo, ad: AdBase): VideoProgressController
}
