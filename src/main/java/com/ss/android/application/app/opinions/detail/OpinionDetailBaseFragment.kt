package com.ss.android.application.app.opinions.detail

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.ss.android.application.article.detail.newdetail.comment.CommentArguments
import com.ss.android.application.article.detail.newdetail.comment.CommentDialogFragment
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.uilib.base.page.BaseFragment
import org.greenrobot.eventbus.EventBus

/**
 * The base of the opinion detail page's fragments: their statistics params also take those that
 * the page was opened with (the host activity's extras).
 */
abstract class OpinionDetailBaseFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventParamHelper.readFromBundle(activity?.intent?.extras)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The comment panel of the post shown, while it is open. */
    var commentDialog: CommentDialogFragment? = null
        private set

    private fun isShown(groupId: Long?) = groupId != null && groupId == activity?.let {
        ViewModelProviders.of(it).get(OpinionDetailViewModel::class.java).getDetailData()?.value?.article?.mGroupId
    }

    /** Opens the comment panel of the post shown, in the order the event asks (the pages subscribe). */
    open fun onCommentClickEvent(event: CommentClickEvent) {
        if (!isShown(event.article?.mGroupId) || commentDialog != null || !isAdded) return
        commentDialog = CommentDialogFragment().apply {
            arguments = CommentArguments.build(event.eventParamHelper, event.article).apply {
                putString("order_type", event.orderType)
                putString("detail_view", event.detailView)
            }
            show(this@OpinionDetailBaseFragment.childFragmentManager, "comment")
        }
    }

    open fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        if (isShown(event.id)) commentDialog = null
    }
}
