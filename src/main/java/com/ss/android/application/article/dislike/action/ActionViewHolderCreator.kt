package com.ss.android.application.article.dislike.action

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.application.article.dislike.reason.ActionContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.EventModel

/**
 * Makes the action rows of the dislike dialog: "not interested" ([ACTION_DISLIKE]) and "report"
 * ([ACTION_REPORT]) rows share one layout and differ in their icon.
 */
object ActionViewHolderCreator {
    const val ACTION_DISLIKE = 10086
    const val ACTION_REPORT = 10087

    @JvmStatic
    fun create(context: Context, actionType: Int, parent: ViewGroup, actionContext: ActionContext): BaseActionViewHolder<EventModel> {
        val view = LayoutInflater.from(context).inflate(R.layout.buzz_report_dislike_item, parent, false)
        val holder = DislikeReasonViewHolder(view, actionType, context, actionContext)
        holder.initClickListener()
        return holder
    }
}
