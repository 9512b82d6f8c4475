package com.ss.android.application.article.detail.newdetail.comment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ss.android.article.master.id.R

/**
 * The comments of an article over the page that opened it, made from [CommentArguments]: their
 * count, or an invitation to write the first one.
 */
open class CommentDialogFragment : com.ss.android.uilib.base.page.BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val count = arguments?.getInt(CommentArguments.KEY_COMMENT_COUNT) ?: 0
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            text = if (count > 0) {
                resources.getQuantityString(R.plurals.k5_comment_count, count, count)
            } else {
                getString(R.string.k5_comment_empty)
            }
        }
    }
}
