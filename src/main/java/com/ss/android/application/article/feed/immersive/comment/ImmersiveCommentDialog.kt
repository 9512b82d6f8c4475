package com.ss.android.application.article.feed.immersive.comment

import androidx.fragment.app.FragmentManager
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.newdetail.comment.CommentArguments
import com.ss.android.application.article.detail.newdetail.comment.CommentDialogFragment
import com.ss.android.framework.statistic.params.EventParamHelper

/** The comments of the video an immersive feed plays, over the feed. */
class ImmersiveCommentDialog : CommentDialogFragment() {
    private var dismissing = false

    fun isDismissing(): Boolean = dismissing

    override fun dismiss() {
        dismissing = true
        super.dismiss()
    }

    companion object {
        private const val TAG = "ImmersiveCommentDialog"

        /** Shows the comments of [article]; the tag the dialog is found by. */
        fun show(fragmentManager: FragmentManager, article: Article, eventParamHelper: EventParamHelper?): String {
            val dialog = ImmersiveCommentDialog()
            dialog.arguments = CommentArguments.build(eventParamHelper, article)
            dialog.show(fragmentManager, TAG)
            return TAG
        }
    }
}
