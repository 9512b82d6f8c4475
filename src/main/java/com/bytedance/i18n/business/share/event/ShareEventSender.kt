/*
 * Sends a StatEvent using the application instance as its Context, so callers do not need to hold
 * one.
 */
package com.bytedance.i18n.business.share.event

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.framework.statistic.event.StatEvent

/**
 * 描述:    分享事件的发送者
 */
object ShareEventSender {

    fun sendEvent(event: StatEvent) {
        event.send(BaseApplication.getInst())
    }

}
