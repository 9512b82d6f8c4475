package com.ss.android.application.article.detail.newdetail.comment

import com.ss.android.application.commentbusiness.comment.CommentDataSource
import com.ss.android.application.commentbusiness.comment.DataFilterType

/**
 * The comments of one article group ([groupId]), all of them, as the detail pages show them. It
 * starts empty (state 0) at the time it is made.
 */
class GroupCommentDataSource(val groupId: Long) : CommentDataSource {
    override val timestamp: Long = System.currentTimeMillis()
    override val state: Int = 0
    override val count: Long = 0
    override val filterType: DataFilterType = DataFilterType.ALL
}
