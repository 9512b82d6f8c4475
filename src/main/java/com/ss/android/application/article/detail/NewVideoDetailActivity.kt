package com.ss.android.application.article.detail

/**
 * The detail page of a video article: the same page as NewDetailActivity with the save-video slot,
 * counted as the video detail page in the statistics.
 */
open class NewVideoDetailActivity : NewDetailActivity() {
    override val pageName: String = "video_detail"
    override val saveVideoEnabled: Boolean = true
}
