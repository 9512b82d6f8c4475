/*
 * Implements the follow tracker: each call builds a new event tagged by the new state, adds
 * position and source, then sends it with the page helper's parameters.
 */
package com.ss.android.application.article.opinion.utils

import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Sends "rt_follow" or "rt_unfollow" with the position, source and the page's parameters. */
class FollowEventServiceImpl : FollowEventService {

    /**
     * The tag is fixed when the event is built, so one private class serves both tags.
     */
    private class FollowEvent(private val tag: String) : StatEvent() {
        override fun getTagName() = tag
    }

    override fun trackFollow(follow: Boolean, position: String, source: String, eventParamHelper: EventParamHelper) {
        FollowEvent(if (follow) "rt_follow" else "rt_unfollow").apply {
            combineMapV3(mapOf("position" to position, "follow_source" to source))
        }.send(null, eventParamHelper)
    }
}
