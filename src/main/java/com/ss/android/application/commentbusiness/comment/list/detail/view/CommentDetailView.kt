/*
 * Hides itself when a CommentDetailDismissEvent is posted, and receives that event from the
 * default EventBus only while attached to a window: it registers on attach and unregisters on
 * detach.
 */
package com.ss.android.application.commentbusiness.comment.list.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.application.commentbusiness.comment.list.detail.CommentDetailEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The panel of one comment's detail over a comment list; it closes when the detail is dismissed. */
class CommentDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check keeps a second attach from registering the view twice, which EventBus refuses
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe
    fun onCommentDetailDismiss(event: CommentDetailEvents.CommentDetailDismissEvent) {
        visibility = View.GONE
    }
}
