/*
 * Shows one dislike or report reason row as an icon plus text and sends taps on the row to the
 * action context.
 */
package com.ss.android.application.article.dislike.action

import android.content.Context
import android.view.View
import com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason
import com.ss.android.application.article.dislike.reason.ActionContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.EventModel
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView

class DislikeReasonViewHolder(itemView: View, private val actionType: Int, context: Context, actionContext: ActionContext) :
    BaseActionViewHolder<EventModel>(itemView) {
    init {
        this.context = context
        this.actionContext = actionContext
    }

    private var iconView: SSImageView? = itemView.findViewById(R.id.iv_buzz_report_dislike_item)

    private var textView: SSTextView? = itemView.findViewById(R.id.tv_buzz_report_dislike_item)

    /**
     * An actionType of 10086 selects the dislike icon, and every other value selects the report
     * icon.
     */
    override fun bind(item: EventModel?) {
        iconView?.setImageResource(
            if (actionType == 10086) R.drawable.buzz_vector_detail_action_item_dislike else R.drawable.buzz_vector_detail_action_item_report
        )

        // bind expects an AdDislikeAndReportReason, so a null or any other EventModel makes this
        // cast throw.
        val reason = item as AdDislikeAndReportReason
        textView?.setText(reason.mText)
    }

    override fun initClickListener() {
        // Sends the holder's data and current adapter position; with no action context set, a tap
        // does nothing.
        itemView.setOnClickListener { actionContext?.onItemClick(data, adapterPosition) }
    }
}
