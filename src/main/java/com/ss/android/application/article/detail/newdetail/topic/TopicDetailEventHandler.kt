/*
 * Routes EventBus events to a topic page on the main thread, and each handler calls at most one
 * Page method. The comment, item-state and video-close handlers compare the event with the page's
 * article by group id or item id. The user-guide, repost and vote-guide events pass through
 * without a check, and block results pass whenever they succeed. A CommentCountEvents reaches both
 * count handlers, so a matching event updates the count and also refreshes the comments. The
 * handler keeps no state beyond article and page.
 */
package com.ss.android.application.article.detail.newdetail.topic

import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.comment.CommentItem
import com.ss.android.application.article.detail.ShowDetailUserGuideEvent
import com.ss.android.application.article.detail.newdetail.topic.vote.VoteCommentGuideClickEvent
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.application.commentbusiness.CommentRemovedEvent
import com.ss.android.buzz.state.ViewState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The EventBus subscriber of a topic's detail page on [article]: between [register] and
 * [unregister] it hands [page] the events that concern the topic.
 */
class TopicDetailEventHandler(private val article: Article, private val page: Page) {

    /** What the topic page does with the events. */
    interface Page {
        /** The comment count that the page shows. */
        val commentCount: Int
        fun updateCommentCount(count: Int)
        fun refreshComments()
        fun removeComment(comment: CommentItem)
        fun showComments(orderType: String?)
        fun hideComments()
        fun writeComment()
        fun refreshItem(state: ViewState)
        fun showUserGuide()
        /**
         * Called only after a successful block, never for an unblock, and for any user, not only
         * authors on this page.
         */
        fun onUserBlocked(userId: Long)
        fun repost(params: OpinionRouter.OpinionCardParams)
    }

    fun register() {
        // The check makes a second register call harmless, since EventBus throws when one
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowDetailUserGuide(event: ShowDetailUserGuideEvent) {
        page.showUserGuide()
    }

    /** A negative count gives only the change: the page's count plus it, stored back on the event. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCountUpdatedEvent(event: CommentCountEvents) {
        if (event.groupId != article.mGroupId) return
        // A negative count means only a delta came. For example, if the page shows 5 and the delta
        // is -2, the count becomes 3. If the page shows 1 and the delta is -3, it is clamped to 0.
        // The result is written back to the event, so subscribers that run later see a real count.
        if (event.commentCount < 0) {
            event.commentCount = maxOf(0, page.commentCount + event.delta)
        }
        page.updateCommentCount(event.commentCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentUpdatedEvent(event: CommentCountEvents) {
        if (event.groupId == article.mGroupId) page.refreshComments()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(state: ViewState) {
        // Both checks must hold: a state for another item, or one that needs no refresh, is
        // dropped.
        if (state.itemId == article.mItemId && state.needRefresh()) page.refreshItem(state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBockUserResultEvent(event: BlockUserResultEvent) {
        // Not tied to the article: the page gets the id of whoever was blocked and must decide
        // whether it matters.
        if (event.isSuccess && event.isBlocked) page.onUserBlocked(event.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentRemovedEvent(event: CommentRemovedEvent) {
        if (event.comment.groupId == article.mGroupId) page.removeComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentClickEvent(event: CommentClickEvent) {
        // An event without an article counts as meant for this page; one for another group is
        // ignored.
        if (event.article == null || event.article.mGroupId == article.mGroupId) page.showComments(event.orderType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        // Compared with the item id, not the group id that the comment events use.
        if (event.id == article.mItemId) page.hideComments()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpinionUgcRepost(params: OpinionRouter.OpinionCardParams) {
        page.repost(params)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoteCommentGuideClickEvent(event: VoteCommentGuideClickEvent) {
        page.writeComment()
    }
}
