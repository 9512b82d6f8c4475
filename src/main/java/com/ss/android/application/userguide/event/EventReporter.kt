/*
 * Declares an event reporting interface whose two methods have empty default bodies, so an
 * implementation such as DefaultEventReporter can override neither and report nothing.
 */
package com.ss.android.application.userguide.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 接口定义
 * 功能：定义事件上报接口
 */
interface EventReporter {
    fun reportEventWithDuration(
        groupId: Long,
        position: String?,
        category: String?,
        duration: Long,
        params: EventParamHelper?
    ) {
    }

    fun reportEvent(
        groupId: Long,
        position: String?,
        category: String?,
        params: EventParamHelper?
    ) {
    }
}
