/*
 * The row's CheckedTextView holds the selection, and the owner reads it back through isChecked.
 * bind sets the text and clears the check, so a rebound row starts unselected whatever its earlier
 * state.
 */
package com.ss.android.application.article.dislike.reason

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason
import com.ss.android.application.callback.IReasonViewHolder
import com.ss.android.article.master.id.R

/** A checkable reason row (layout dislike_reason_item); each tap toggles it and tells the action context. */
class ReasonViewHolder(context: Context) : IReasonViewHolder {
    /**
     * Inflated without a parent, so the root's layout params from XML are not applied until the
     * view is added somewhere.
     */
    override val view: View = LayoutInflater.from(context).inflate(R.layout.dislike_reason_item, null, false)

    private val textView: CheckedTextView = view.findViewById(R.id.dislike_reason_text)

    override val isChecked: Boolean
        get() = textView.isChecked

    override fun bind(reason: AdDislikeAndReportReason, position: Int, actionContext: ActionContext?) {
        textView.text = reason.mText
        textView.isChecked = false
        view.setOnClickListener {
            // Toggles before calling back, so the action context already sees the new state
            // through isChecked.
            textView.toggle()
            actionContext?.onItemClick(reason, position)
        }
    }
}
