/*
 * Hides itself when a CommentLikedListDismissEvent is posted, and hears it from the default
 * EventBus only between attach and detach. Nothing here shows it again.
 */
package com.ss.android.application.commentbusiness.like

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.application.commentbusiness.like.event.CommentLikedListDismissEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The list of the users who liked a comment, over the comments; it closes when the list is dismissed. */
class CommentLikedUserListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * With no thread mode given, the handler runs on the thread that posted the event.
     */
    @Subscribe
    fun onLikedUserListDismiss(event: CommentLikedListDismissEvent) {
        visibility = View.GONE
    }
}
