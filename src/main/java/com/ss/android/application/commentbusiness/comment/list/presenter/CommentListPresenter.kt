package com.ss.android.application.commentbusiness.comment.list.presenter

import com.ss.android.application.article.comment.CommentItem
import com.ss.android.application.article.detail.newdetail.comment.CommentListChangeEvent
import com.ss.android.application.commentbusiness.CommentAddedEvent
import com.ss.android.application.commentbusiness.CommentRemovedEvent
import com.ss.android.application.commentbusiness.CommentUpdatedEvent
import com.ss.android.buzz.state.TimedCell
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The comments of the group [groupId] that a comment list shows, newest first, and their total
 * [count]. Between [start] and [stop] it follows the comment events of the group; [onChanged]
 * hears each change.
 */
class CommentListPresenter(val groupId: Long, var count: Int, private val onChanged: () -> Unit) {
    val comments = mutableListOf<CommentItem>()

    fun start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun stop() {
        EventBus.getDefault().unregister(this)
    }

    /** Drops the comments of the user [userId] (who was blocked). */
    fun removeUser(userId: Long) {
        val before = comments.size
        if (comments.removeAll { it.userId == userId }) {
            count = maxOf(0, count - (before - comments.size))
            onChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCommentRemovedEvent(event: CommentRemovedEvent) {
        if (event.comment.groupId != groupId) return
        comments.remove(event.comment)
        count = maxOf(0, count - 1)
        onChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCommentAddedEvent(event: CommentAddedEvent) {
        val comment = event.comment ?: return
        if (comment.groupId != groupId) return
        comments.add(0, comment)
        count++
        onChanged()
    }

    /** An edited comment of the list is drawn again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCommentUpdatedEvent(event: CommentUpdatedEvent) {
        if (event.comment in comments) onChanged()
    }

    /** A card was hidden: the list is drawn again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHideCardEvent(cell: TimedCell) {
        onChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCountUpdatedEvent(event: CommentListChangeEvent) {
        onChanged()
    }
}
