/*
 * Keeps a video article's detail page in step with EventBus events. Most subscribers pass the
 * event straight to a base-class method, while the comment panel, the share-dialog flag and the
 * resolution picked by hand are held here. Events that name an article go through isShown, so the
 * page acts only on those for the group it shows. commentDialog holds the panel from the click
 * that opens it until the matching close event clears it.
 */
package com.ss.android.application.article.detail.newdetail

import com.ss.android.application.app.event.ShareDialogEvent
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.detail.DigClickEvent
import com.ss.android.application.article.detail.FavorClickEvent
import com.ss.android.application.article.detail.newdetail.comment.ArticleCommentAreaStayEvent
import com.ss.android.application.article.detail.newdetail.comment.CommentArguments
import com.ss.android.application.article.detail.newdetail.comment.CommentDialogFragment
import com.ss.android.application.article.detail.newdetail.comment.CommentListChangeEvent
import com.ss.android.application.article.detail.newdetail.comment.ResetArticleCommentAreaStayEvent
import com.ss.android.application.article.resolution.ManualResolutionChangeEvent
import com.ss.android.application.article.video.download.RequestDownloadVideoEvent
import com.ss.android.application.article.video.download.RetryDownloadVideoEvent
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.application.commentbusiness.CommentAddedEvent
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.bean.download.DownloadProgressEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The detail fragment of a video article: besides the counts it opens the article's comment panel,
 * downloads its video and keeps the resolution picked by hand.
 */
class VideoDetailFragment : AbsArticleDetailFragment() {
    /** The comment panel of the article, while it is open. */
    var commentDialog: CommentDialogFragment? = null
        /**
         * Only the click and close handlers below assign it, so outside code can read it but not
         * replace it.
         */
        private set

    /** The share dialog is showing over the page. */
    var shareDialogShowing = false
        /**
         * Mirrors isShow from the last ShareDialogEvent, whichever article that event came from.
         */
        private set

    /** The tag of the resolution picked by hand, or null. */
    var manualResolution: Any? = null
        /**
         * Each ManualResolutionChangeEvent replaces it, and nothing here sets it back to null.
         */
        private set

    /**
     * Returns true only when both ids exist and match. With group 42 shown, an event for 42
     * passes, while an event for 7, a null id or no article shown gives false.
     */
    private fun isShown(groupId: Long?) = groupId != null && groupId == article?.mGroupId

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDownloadVideoProgress(event: DownloadProgressEvent) = updateDownloadProgress(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentAddedEvent(event: CommentAddedEvent) = addComment()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCountUpdateEvent(event: CommentCountEvents) = updateCommentCount(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListChangeEvent(event: CommentListChangeEvent) = render()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleCommentAreaStay(event: ArticleCommentAreaStayEvent) = enterCommentArea()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetArticleCommentAreaStay(event: ResetArticleCommentAreaStayEvent) = resetCommentAreaStay()

    /** Opens the comment panel of the article shown, in the order the event asks. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentClickEvent(event: CommentClickEvent) {
        // Skips events for another article, a second click while the panel is still attached, and
        // clicks after this fragment is detached, when its childFragmentManager would throw.
        if (!isShown(event.article?.mGroupId) || commentDialog?.isAdded == true || !isAdded) return
        commentDialog = CommentDialogFragment().apply {
            // The base arguments come from CommentArguments (event params plus group, item and
            // count), and the sort order and view name are added on top.
            arguments = CommentArguments.build(event.eventParamHelper, event.article).apply {
                putString("order_type", event.orderType)
                putString("detail_view", event.detailView)
            }
            // Runs the show transaction at once, so isAdded is already true for a click that
            // arrives soon after, and the guard above turns that click away.
            show(this@VideoDetailFragment.childFragmentManager, "comment")
            this@VideoDetailFragment.childFragmentManager.executePendingTransactions()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        // Only drops the reference for the shown article; the panel itself is not dismissed here.
        if (isShown(event.id)) commentDialog = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareDialogShoworDismiss(event: ShareDialogEvent) {
        shareDialogShowing = event.isShow
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNatantItem(event: DigClickEvent) = render()

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the event, which is
     * not necessarily the main thread.
     */
    @Subscribe
    fun onRequestDownloadVideo(event: RequestDownloadVideoEvent) {
        if (isShown(event.article?.mGroupId)) downloadArticleVideo(article)
    }

    /** Downloads the video again after a failure. */
    @Subscribe
    fun onRetryDownloadVideo(event: RetryDownloadVideoEvent) {
        // Progress starts again from 0 only when downloadArticleVideo returns true; if it returns
        // false, the old progress value stays.
        if (downloadArticleVideo(article)) downloadProgress = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorClick(event: FavorClickEvent) = updateFavor(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBockUserResultEvent(event: BlockUserResultEvent) = onBlockResult(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onManualChangeResolution(event: ManualResolutionChangeEvent) {
        manualResolution = event.tag
    }
}
