package com.bytedance.i18n.business.service.share

import com.ss.android.buzz.feed.data.FeedData
import com.ss.android.buzz.feed.data.VideoStatus

/** Whether a feed item may be shared: found through ServiceLocator. */
interface ShareEligibilityService {
    fun buildFeedData(articleStatus: Int, articleStatusText: String?, videoStatus: VideoStatus?): Any

    fun isShareable(data: FeedData): Boolean
}

/**
 * The registered [ShareEligibilityService]: an item whose status text says why it is held back
 * (under review, deleted ...) is not shared, nor one whose video failed or was deleted; an item
 * without a video, or whose video is still transcoding or ready, is.
 */
class DefaultShareEligibilityService : ShareEligibilityService {
    override fun buildFeedData(articleStatus: Int, articleStatusText: String?, videoStatus: VideoStatus?): Any =
        FeedData(articleStatus, articleStatusText, videoStatus)

    override fun isShareable(data: FeedData): Boolean =
        data.articleStatusText.isNullOrEmpty() && data.videoStatus != VideoStatus.FAILED && data.videoStatus != VideoStatus.DELETED
}
