package com.ss.android.application.article.detail.newdetail.livevideo

import com.ss.android.application.app.event.CommentTotalCountEvent
import com.ss.android.application.app.event.DislikeClickEvent
import com.ss.android.application.article.detail.NewVideoDetailActivity
import com.ss.android.application.article.detail.newdetail.applyCommentCount
import com.ss.android.application.article.detail.newdetail.downloadArticleVideo
import com.ss.android.application.article.detail.newdetail.downloadPercent
import com.ss.android.application.article.video.download.RequestDownloadVideoEvent
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.article.master.id.R
import com.ss.android.bean.download.DownloadProgressEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The detail page of a live video (the video above, the list of related videos and comments
 * below): opened like the video detail page and counted as the live video page.
 */
class DoubleListVideoActivity : NewVideoDetailActivity() {
    override val pageName: String = "live_video_detail"

    /** The item of groupId left the lists. */
    class RemoveItemEvent(@JvmField val groupId: Long)

    /** The list of related videos has no more to load. */
    class LoadMoreEndEvent

    /** The list of related videos may load more. */
    var hasMore = true
        private set

    @Subscribe
    override fun onRequestDownloadVideo(event: RequestDownloadVideoEvent) {
        if (event.article?.mGroupId == groupId) downloadArticleVideo(article)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDownloadProgress(event: DownloadProgressEvent) {
        downloadPercent(article, event)?.let { showStatus(getString(R.string.detail_download_progress, it)) }
    }

    /** The video shown left the lists: the page closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveItem(event: RemoveItemEvent) {
        if (event.groupId == groupId) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreEnd(event: LoadMoreEndEvent) {
        hasMore = false
    }

    /** The video shown was disliked: the page closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDislikeClick(event: DislikeClickEvent) {
        if (event.article?.mGroupId == groupId) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCountUpdateEvent(event: CommentCountEvents) {
        if (applyCommentCount(article, event)) article?.let { infoHolder?.bindArticle(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentTotalCountChanged(event: CommentTotalCountEvent) {
        article?.let { infoHolder?.bindArticle(it) }
    }
}
