/*
 * Builds a CommentListView for the group id and comment count in the fragment arguments, and
 * listens on EventBus from onStart to onStop. A liked-user list show event hides the list as
 * INVISIBLE, so it keeps its space, and the dismiss event shows it again. A successful block
 * result asks the list's presenter to drop that user's comments.
 */
package com.ss.android.application.commentbusiness.comment.list.list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.detail.newdetail.comment.CommentArguments
import com.ss.android.application.commentbusiness.like.event.CommentLikedListDismissEvent
import com.ss.android.application.commentbusiness.like.event.CommentLikedListShowEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A page of comments: the group in its arguments ([CommentArguments]) in a [CommentListView].
 * While started it gives way to the list of users who liked a comment and drops the comments of a
 * user who was blocked.
 */
abstract class AbsCommentListFragment : Fragment() {
    protected var listView: CommentListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CommentListView(inflater.context).also {
            // With no arguments, or a key missing, the list is bound to group 0 and count 0, which
            // render shows as the empty-list text.
            it.bind(arguments?.getLong(CommentArguments.KEY_GROUP_ID) ?: 0L, arguments?.getInt(CommentArguments.KEY_COMMENT_COUNT) ?: 0)
            listView = it
        }

    override fun onStart() {
        super.onStart()
        // The check keeps a second onStart from registering the fragment twice, which EventBus
        // refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentLikedListShow(event: CommentLikedListShowEvent) {
        listView?.visibility = View.INVISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentLikedListDismiss(event: CommentLikedListDismissEvent) {
        listView?.visibility = View.VISIBLE
    }

    /**
     * This is open so a subclass can change how a block is handled; before onCreateView listView
     * is null, and the call is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onBockUserResultEvent(event: BlockUserResultEvent) {
        if (event.isSuccess && event.isBlocked) listView?.presenter?.removeUser(event.userId)
    }
}
