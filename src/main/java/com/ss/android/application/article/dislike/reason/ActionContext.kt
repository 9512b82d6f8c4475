package com.ss.android.application.article.dislike.reason

import com.ss.android.framework.statistic.event.EventModel

/** Told when a row of the dislike dialog (an action or a reason) is tapped, with its item and position. */
fun interface ActionContext {
    fun onItemClick(item: EventModel?, position: Int)
}
