package com.ss.android.application.article.detail.newdetail.commentdetail

import android.os.SystemClock
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.comment.CommentItem
import com.ss.android.application.article.detail.newdetail.comment.ResetArticleCommentAreaStayEvent
import com.ss.android.application.commentbusiness.CommentAddedEvent
import com.ss.android.application.commentbusiness.comment.list.list.view.AbsCommentListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The replies of one [comment] (set by the opener). A reply added to its group raises the
 * comment's [replyCount] and tells the other pages ([CommentChangeEvent]); it closes when the
 * comment's author is blocked, and times the reader's stay from [stayStartTime].
 */
class CommentDetailFragment : AbsCommentListFragment() {
    var comment: CommentItem? = null
    var replyCount = 0
    var stayStartTime = 0L
        private set

    /** EventBus event: the reply count of [comment] is now [replyCount]. */
    class CommentChangeEvent(val comment: CommentItem, val replyCount: Int)

    override fun onResume() {
        super.onResume()
        stayStartTime = SystemClock.elapsedRealtime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentAddedEvent(event: CommentAddedEvent) {
        val comment = comment ?: return
        if (event.comment?.groupId == comment.groupId) EventBus.getDefault().post(CommentChangeEvent(comment, ++replyCount))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetArticleCommentAreaStay(event: ResetArticleCommentAreaStayEvent) {
        stayStartTime = SystemClock.elapsedRealtime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBockUserResultEvent(event: BlockUserResultEvent) {
        super.onBockUserResultEvent(event)
        if (event.isSuccess && event.isBlocked && comment?.userId == event.userId && isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
