/*
 * Builds the impression event for the from-twitter topic list purely from an optional
 * EventParamHelper. Eight keys are copied into a map that is handed to combineMapV3 at
 * construction. The class declares no annotated fields or setters, so with a null helper it adds
 * no values of its own to the event.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic_from_twitter_show（from twitter列表展示）
 */

open class TopicFromTwitterShow(paramHelper: EventParamHelper?) : StatEvent() {
    init {
        if (paramHelper != null) {
            this.combineMapV3(buildParams(paramHelper))
        }
    }

    /**
     * Unlike the other topic events, it sets no is_wtt default. It adds position and group_id from
     * the helper, keys that TopicImpression and TopicDetailEnter do not copy.
     */
    private fun buildParams(paramHelper: EventParamHelper?): Map<String, Any?>? {
        if (paramHelper == null) {
            return null
        }
        val map = mutableMapOf<String, Any?>()
        StatEvents.put2(paramHelper, map, "view_tab")
        StatEvents.put2(paramHelper, map, "enter_from")
        StatEvents.put2(paramHelper, map, "category_name")
        StatEvents.put2(paramHelper, map, "impr_id")
        StatEvents.put2(paramHelper, map, "topic_id")
        StatEvents.put2(paramHelper, map, "topic_click_by")
        StatEvents.put2(paramHelper, map, "position")
        StatEvents.put2(paramHelper, map, "group_id")
        return map
    }

    open override fun getTagName(): String = "topic_from_twitter_show"
}
