package com.ss.android.application.callback

import android.view.View
import com.ss.android.application.article.dislike.reason.ActionContext
import com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason

/**
 * One reason of the dislike dialog's reason list, as a checkable row: [bind] shows a reason, a tap
 * toggles [isChecked] and tells the [ActionContext] given to [bind].
 */
interface IReasonViewHolder {
    val view: View

    val isChecked: Boolean

    fun bind(reason: AdDislikeAndReportReason, position: Int, actionContext: ActionContext?)
}
