/*
 * Implements IActionViewHolderFactory by passing the context, action type, parent and action
 * context unchanged to ActionViewHolderCreator.create and returning that holder, typed over
 * EventModel.
 */
package com.ss.android.application.article.dislike.action

import android.content.Context
import android.view.ViewGroup
import com.ss.android.application.article.dislike.reason.ActionContext
import com.ss.android.application.callback.IActionViewHolderFactory
import com.ss.android.framework.statistic.event.EventModel

class ActionViewHolderFactory : IActionViewHolderFactory {
    override fun createActionViewHolder(context: Context, actionType: Int, parent: ViewGroup, actionContext: ActionContext): BaseActionViewHolder<EventModel> {
        return ActionViewHolderCreator.create(context, actionType, parent, actionContext)
    }
}
