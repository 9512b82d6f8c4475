/*
 * Sends a StatEvent through EventTracker with the given Context. The receiver must really be a
 * StatisticEvent, because otherwise the cast throws ClassCastException.
 */
package com.bytedance.i18n.business.share.event

import android.content.Context
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.event.StatisticEvent

/**
 * 描述:    封装一下事件的发送，不需要返回值
 */
internal fun StatEvent.send(ctx: Context) {
    EventTracker.sendEvent(ctx, this as StatisticEvent)
}
