/*
 * Relays feed events from EventBus to an ArticleFeedFragment. Each of its 21 subscriber methods
 * takes one event type and passes it unchanged to the page method of the same name. All of them
 * are declared for the main thread, so the page's handlers run on the UI thread even when an event
 * is posted from a worker. The owner registers and unregisters this object; CategoryFeedFragment
 * does so in onActivityCreated and onDestroyView, so the page hears nothing outside that span.
 * None is sticky, so events posted while it is unregistered are not replayed later.
 */
package com.ss.android.application.article.feed

import com.bytedance.i18n.business.opinions.service.params.DownloadGallerySuccessEvent
import com.ss.android.action.UserActionEvent
import com.ss.android.application.app.event.AddOrDeleteDebugEvent
import com.ss.android.application.app.event.DislikeClickEvent
import com.ss.android.application.app.mine.ResizeEvent
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.app.nativeprofile.event.DislikeArticleEvent
import com.ss.android.application.app.nativeprofile.proflietab.UgcUploadEvent
import com.ss.android.application.article.feed.event.ArticleFeedEvent
import com.ss.android.application.article.feed.event.ArticleItemChangedEvent
import com.ss.android.application.article.myposts.event.PostEvent
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.video.download.DownloadFailEvent
import com.ss.android.application.article.video.download.UpdateDownloadProgressEvent
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.application.commentbusiness.CommentRemovedEvent
import com.ss.android.application.commentbusiness.CommentUpdatedEvent
import com.ss.android.buzz.event.BuzzDeleteEvent
import com.ss.android.buzz.state.ViewState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hears the article events of a feed list on the bus for a page that does not register itself,
 * and hands each to the page's handler of the same name.
 */
class FeedArticleSubscriber(private val page: ArticleFeedFragment) {
    /**
     * EventBus picks a subscriber method by its parameter type, not its name, so this is the only
     * method here that receives BlockUserResultEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onBockUserResultEvent(e: BlockUserResultEvent) = page.onBockUserResultEvent(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onDislikeArticleEvent(e: DislikeArticleEvent) = page.onDislikeArticleEvent(e)
    /**
     * The method name differs from the event class: a DislikeClickEvent reaches the page's
     * onHideArticle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onHideArticle(e: DislikeClickEvent) = page.onHideArticle(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onAddorDeleteDebug(e: AddOrDeleteDebugEvent) = page.onAddorDeleteDebug(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun updateArticleViewHolder(e: ArticleFeedEvent) = page.updateArticleViewHolder(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onFontSizeChange(e: ResizeEvent) = page.onFontSizeChange(e)
    /**
     * A ViewState posted on the bus arrives at the page as onActionEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onActionEvent(e: ViewState) = page.onActionEvent(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onUserActionEvent(e: UserActionEvent) = page.onUserActionEvent(e)
    /**
     * CommentUpdatedEvent and CommentCountEvents are separate types, so they reach two different
     * page handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun receiveCommentUpdatedEvent(e: CommentUpdatedEvent) = page.receiveCommentUpdatedEvent(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onCommentUpdatedEvent(e: CommentCountEvents) = page.onCommentUpdatedEvent(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onCommentRemovedEvent(e: CommentRemovedEvent) = page.onCommentRemovedEvent(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onNotifyArticleItemChanged(e: ArticleItemChangedEvent) = page.onNotifyArticleItemChanged(e)
    /**
     * The three OpinionRouter parameter classes are distinct event types, and each is routed to
     * its own page handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onOpinionUgcRepost(e: OpinionRouter.OpinionCardParams) = page.onOpinionUgcRepost(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onOpinionUgcPostArticle(e: OpinionRouter.SimpleOpinionParams) = page.onOpinionUgcPostArticle(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onOpinionUgcPostMedia(e: OpinionRouter.OpinionParamsWithEditable) = page.onOpinionUgcPostMedia(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onUGCUpload(e: UgcUploadEvent) = page.onUGCUpload(e)
    /**
     * Download progress and download failure arrive as separate events, and both are handled by
     * the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onUpdateDownloadProgress(e: UpdateDownloadProgressEvent) = page.onUpdateDownloadProgress(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onDownloadFail(e: DownloadFailEvent) = page.onDownloadFail(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onDeleteActionEvent(e: PostEvent) = page.onDeleteActionEvent(e)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onBuzzDeleteEvent(e: BuzzDeleteEvent) = page.onBuzzDeleteEvent(e)
    /**
     * The last relay passes a gallery download success on to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onDownloadGallerySuccessEvent(e: DownloadGallerySuccessEvent) = page.onDownloadGallerySuccessEvent(e)
}
