/*
 * Shows how many users liked a comment, counting userIds through a plural string. The count is
 * drawn when a detail show event arrives and again when a blocked user is removed, and the view
 * hides on a dismiss event. Events reach it on the main thread, and only while it is attached.
 */
package com.ss.android.application.commentbusiness.comment.list.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.commentbusiness.comment.list.detail.CommentDetailEvents
import com.ss.android.article.master.id.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The users who liked a comment ([userIds]), shown with a comment's detail: it shows their count
 * while the detail is shown, and drops a user who was blocked.
 */
class LikeListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {
    /**
     * Callers fill this list; the text does not change until a show event or a removal calls
     * render.
     */
    val userIds = mutableListOf<Long>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun render() {
        // The size is passed twice, once to pick the plural form and once as the number in the
        // text, so 3 users gives the resource's "other" form with 3.
        text = resources.getQuantityString(R.plurals.like_count, userIds.size, userIds.size)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeListShow(event: CommentDetailEvents.CommentDetailShowEvent) {
        render()
        visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeListDismiss(event: CommentDetailEvents.CommentDetailDismissEvent) {
        visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBockUserResultEvent(event: BlockUserResultEvent) {
        // render runs only when the id was in the list, since remove returns false otherwise; a
        // failed or unblock result changes nothing.
        if (event.isSuccess && event.isBlocked && userIds.remove(event.userId)) render()
    }
}
