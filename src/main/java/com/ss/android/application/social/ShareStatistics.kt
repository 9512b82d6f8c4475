/*
 * Publishes share statistic events through BuzzEventPublisher, and each event is built by the
 * caller from one shared EventParamHelper. Because that helper is reused, the values reportResult
 * puts stay in it for later reports.
 */
package com.ss.android.application.social

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.event.BuzzEventPublisher
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class ShareStatistics(private val helper: EventParamHelper = EventParamHelper("ShareStatisticsHelper")) {
  /**
   * Fixed at construction, so an object created at 1000 ms and reporting at 1450 ms sends a
   * load_duration of 450.
   */
  private val startTime: Long = System.currentTimeMillis()

  fun reportEvent(eventBuilder: (helper: EventParamHelper) -> StatEvent) {
    val event = eventBuilder(helper)
    BuzzEventPublisher.publish(event, BaseApplication.getInst())
  }

  fun reportResult(result: String, msg: String = "", eventBuilder: (helper: EventParamHelper) -> StatEvent) {
    helper.putLong("load_duration", System.currentTimeMillis() - startTime)
    helper.putString("result", result)
    helper.putString("err_msg", msg)

    val event = eventBuilder(helper)
    BuzzEventPublisher.publish(event, BaseApplication.getInst())
  }
}
