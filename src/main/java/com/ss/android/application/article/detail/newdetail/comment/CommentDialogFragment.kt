package com.ss.android.application.article.detail.newdetail.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.commentbusiness.comment.list.list.view.CommentListView

/**
 * The comments of an article over the page that opened it, made from [CommentArguments]: their
 * count, or an invitation to write the first one, in a [CommentListView] that follows the comment
 * events of the group.
 */
open class CommentDialogFragment : com.ss.android.uilib.base.page.BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CommentListView(inflater.context).apply {
            bind(arguments?.getLong(CommentArguments.KEY_GROUP_ID) ?: 0L, arguments?.getInt(CommentArguments.KEY_COMMENT_COUNT) ?: 0)
        }
}
