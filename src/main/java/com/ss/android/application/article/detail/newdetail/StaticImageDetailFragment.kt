/*
 * Forwards the EventBus events of a still-image article's detail page, on the main thread, to
 * methods of AbsArticleDetailFragment, and keeps no state of its own. It covers comment-area stay,
 * comment additions and counts, digg and favorite clicks and comment detail stay checks, and it
 * declares no handler of its own for BlockUserResultEvent or UserActionEvent.
 */
package com.ss.android.application.article.detail.newdetail

import com.ss.android.application.article.detail.CommentDetailCheckPageStayEvent
import com.ss.android.application.article.detail.DigClickEvent
import com.ss.android.application.article.detail.FavorClickEvent
import com.ss.android.application.article.detail.newdetail.comment.ArticleCommentAreaStayEvent
import com.ss.android.application.article.detail.newdetail.comment.ResetArticleCommentAreaStayEvent
import com.ss.android.application.commentbusiness.CommentAddedEvent
import com.ss.android.application.commentbusiness.CommentCountEvents
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The detail fragment of a still-image article. */
class StaticImageDetailFragment : AbsArticleDetailFragment() {
    /**
     * The start and the reset of the comment-area stay come as separate events, and both are
     * passed on without their empty event objects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleCommentAreaStay(event: ArticleCommentAreaStayEvent) = enterCommentArea()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetArticleCommentAreaStay(event: ResetArticleCommentAreaStayEvent) = resetCommentAreaStay()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentAddedEvent(event: CommentAddedEvent) = addComment()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCountUpdateEvent(event: CommentCountEvents) = updateCommentCount(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNatantItem(event: DigClickEvent) = render()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorClick(event: FavorClickEvent) = updateFavor(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailCheckPageStay(event: CommentDetailCheckPageStayEvent) = checkCommentAreaStay()
}
