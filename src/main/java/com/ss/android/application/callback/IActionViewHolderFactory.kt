package com.ss.android.application.callback

import android.content.Context
import android.view.ViewGroup
import com.ss.android.application.article.dislike.action.BaseActionViewHolder
import com.ss.android.application.article.dislike.reason.ActionContext
import com.ss.android.framework.statistic.event.EventModel

/** Makes the rows of the dislike dialog's action list, one kind of row for each action type. */
interface IActionViewHolderFactory {
    fun createActionViewHolder(context: Context, actionType: Int, parent: ViewGroup, actionContext: ActionContext): BaseActionViewHolder<EventModel>
}
