package com.ss.android.application.article.opinion.sug.track

import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The hashtag page's enter and stay events, with the page's event parameters. */
object HashtagStayTracker {

    private class TopicEvent(private val tag: String) : StatEvent() {
        override fun getTagName() = tag
    }

    fun trackEnter(eventParamHelper: EventParamHelper) {
        TopicEvent("enter_topic_detail").send(null, eventParamHelper)
    }

    /** [stayTimeMs] is the time on the page, in milliseconds. */
    fun trackStay(eventParamHelper: EventParamHelper, stayTimeMs: Long) {
        TopicEvent("stay_topic_detail").apply {
            combineMapV3(mapOf("stay_time" to stayTimeMs))
        }.send(null, eventParamHelper)
    }
}
