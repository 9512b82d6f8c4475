/*
 * Adds a send extension so any StatEvent hands itself, with a Context, to EventTracker.
 */
package com.ss.android.article.ugc.event

import android.content.Context
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent

fun StatEvent.send(context: Context) {
    EventTracker.sendEvent(context, this)
}
