/*
 * Builds a readable share_trace string inside an event map, and publishes events after attaching a
 * reporter in debug builds.
 */
package com.bytedance.i18n.business.share.event

import com.ss.android.application.app.core.AppDebugHelper
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.event.BuzzEventPublisher
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.share.ShareEvent

object ShareTraceHelper {

    /**
     * Appends with "->" after any existing text. A missing or empty value counts as no trace, so
     * the first call gives "[a,b]" and a second call gives "[a,b]->[c,d]".
     */
    fun appendTrace(eventMap: MutableMap<String, Any>, trace: ShareTrace) {
        val curTrace = eventMap["share_trace"]?.toString().orEmpty()
        eventMap["share_trace"] = if (curTrace.isNotEmpty()) "$curTrace->$trace" else "$trace"
    }

    /**
     * Uses the same chaining as the overload above, but the text of each step comes from
     * ShareEvent's toString.
     */
    fun appendTrace(eventMap: MutableMap<String, Any>, trace: ShareEvent) {
        val curTrace = eventMap["share_trace"]?.toString().orEmpty()
        eventMap["share_trace"] = if (curTrace.isNotEmpty()) "$curTrace->$trace" else "$trace"
    }


    fun reportEvent(event: StatEvent) {
        // Only debug builds subscribe a ShareEventReporter to the event's observable. The publish
        // call below runs in every build.
        if (AppDebugHelper.isDebug()) {
            event.observable.subscribe(
                ShareEventReporter(event)
            )
        }
        BuzzEventPublisher.publish(event, BaseApplication.getInst())
    }

}
