package com.ss.android.application.article.detail.newdetail.livevideo

import com.ss.android.application.article.detail.NewVideoDetailActivity

/**
 * The detail page of a live video (the video above, the list of related videos and comments
 * below): opened like the video detail page and counted as the live video page.
 */
class DoubleListVideoActivity : NewVideoDetailActivity() {
    override val pageName: String = "live_video_detail"
}
