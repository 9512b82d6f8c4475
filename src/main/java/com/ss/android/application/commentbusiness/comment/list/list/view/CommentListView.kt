package com.ss.android.application.commentbusiness.comment.list.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ss.android.application.commentbusiness.comment.list.detail.CommentDetailEvents
import com.ss.android.application.commentbusiness.comment.list.presenter.CommentListPresenter
import com.ss.android.article.master.id.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A comment list: the count of its group's comments, or an invitation to write the first one,
 * kept in step by its [presenter] while attached. It gives way while a comment's detail is shown.
 */
class CommentListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    var presenter = CommentListPresenter(0, 0) { render() }
        private set

    init {
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        render()
    }

    /** Shows the comments of [groupId], [count] of them so far. */
    fun bind(groupId: Long, count: Int) {
        presenter.stop()
        presenter = CommentListPresenter(groupId, count) { render() }
        if (isAttachedToWindow) presenter.start()
        render()
    }

    fun render() {
        val count = presenter.count
        text = if (count > 0) {
            resources.getQuantityString(R.plurals.comment_count, count, count)
        } else {
            context.getString(R.string.comment_empty)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        presenter.start()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        presenter.stop()
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailShowEvent(event: CommentDetailEvents.CommentDetailShowEvent) {
        visibility = View.INVISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailDismissEvent(event: CommentDetailEvents.CommentDetailDismissEvent) {
        visibility = View.VISIBLE
    }
}
