package com.ss.android.application.article.detail.newdetail.comment

import android.os.Bundle
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/** The arguments of a [CommentDialogFragment]: the article's group, item and comment count. */
object CommentArguments {
    const val KEY_GROUP_ID = "group_id"
    const val KEY_ITEM_ID = "item_id"
    const val KEY_COMMENT_COUNT = "comment_count"

    /** The event params (when given) go in too, for the dialog's statistics. */
    fun build(eventParamHelper: EventParamHelper?, article: Article?): Bundle {
        val bundle = eventParamHelper?.toBundle(null) ?: Bundle()
        bundle.putLong(KEY_GROUP_ID, article?.mGroupId ?: 0L)
        bundle.putLong(KEY_ITEM_ID, article?.mItemId ?: 0L)
        bundle.putInt(KEY_COMMENT_COUNT, article?.mCommentCount ?: 0)
        return bundle
    }
}
