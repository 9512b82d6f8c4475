/*
 * Keeps three values about one comment current from EventBus events, each handled on the main
 * thread: reply additions and comment changes feed replyCount, the two stay events start and clear
 * a timer, and block results for the comment's author set authorBlocked. The values change only
 * while the object is registered, and callers read them through the public getters.
 */
package com.ss.android.application.article.detail.newdetail.commentdetail

import android.os.SystemClock
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.comment.CommentItem
import com.ss.android.application.article.detail.newdetail.comment.ArticleCommentAreaStayEvent
import com.ss.android.application.article.detail.newdetail.comment.ResetArticleCommentAreaStayEvent
import com.ss.android.application.commentbusiness.CommentAddedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Follows, between [register] and [unregister], what the events say about one [comment]: its
 * reply count, the reader's stay in its replies and whether its author is blocked.
 */
class CommentDetailSubscriber(val comment: CommentItem) {
    var replyCount = 0
        private set
    /** When the reader's stay began (elapsed realtime); 0 while not staying. */
    var stayStartTime = 0L
        private set
    var authorBlocked = false
        private set

    fun register() {
        // The check lets register be called again without harm, since EventBus throws when one
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentAddedEvent(event: CommentAddedEvent) {
        // Matches by group id, so every comment added under the same group raises the count, not
        // only replies to this comment.
        if (event.comment?.groupId == comment.groupId) replyCount++
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCommentChangeEvent(event: CommentDetailFragment.CommentChangeEvent) {
        // Matched by identity (===), so only this very CommentItem instance counts, and the
        // event's count replaces any increments made before it.
        if (event.comment === comment) replyCount = event.replyCount
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleCommentAreaStay(event: ArticleCommentAreaStayEvent) {
        // Only the first stay event after a reset records the time, so events at 1000 and then
        // 4000 leave the start at 1000.
        if (stayStartTime == 0L) stayStartTime = SystemClock.elapsedRealtime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetArticleCommentAreaStay(event: ResetArticleCommentAreaStayEvent) {
        stayStartTime = 0L
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBockUserResultEvent(event: BlockUserResultEvent) {
        // Failed block attempts are ignored, and a successful unblock sets authorBlocked back to
        // false.
        if (event.isSuccess && event.userId == comment.userId) authorBlocked = event.isBlocked
    }
}
