/*
 * Turns detail-page analytics calls into stats events chosen by category id. 334, 170, and the
 * shared 382/422 branch each map to their own event class, and any other id sends nothing. Both
 * methods read "enter_from" from the param helper and pass it on with the id as a string, the key,
 * the source and the helper.
 */
package com.ss.android.application.article.subscribe

import com.ss.android.application.app.topic.stats.KolRecommendDetailEnter
import com.ss.android.application.app.topic.stats.KolRecommendDetailStay
import com.ss.android.application.app.topic.stats.SourceRecommendDetailEnter
import com.ss.android.application.app.topic.stats.SourceRecommendDetailSource
import com.ss.android.application.app.topic.stats.TopicRecommendDetailEnter
import com.ss.android.application.app.topic.stats.TopicRecommendDetailStay
import com.ss.android.application.userguide.event.EventReporter
import com.ss.android.framework.statistic.params.EventParamHelper

class TopicEventDispatcher : EventReporter {
    /**
     * Sends an "enter" event; for example, categoryId 422 builds a TopicRecommendDetailEnter with
     * "422" as its id. enterFrom is null when paramHelper is null.
     */
    override fun reportEvent(categoryId: Long, key: String?, source: String?, paramHelper: EventParamHelper?) {
        when (categoryId) {
            334L -> {
                val enterFrom = paramHelper?.getParam("enter_from")
                val sourceEnter = SourceRecommendDetailEnter(categoryId.toString(), enterFrom, key, source, paramHelper)
                sourceEnter.send()
            }
            170L -> {
                val enterFrom = paramHelper?.getParam("enter_from")
                val kolEnter = KolRecommendDetailEnter(categoryId.toString(), enterFrom, key, source, paramHelper)
                kolEnter.send()
            }
            382L,
            422L -> {
                val enterFrom = paramHelper?.getParam("enter_from")
                val topicEnter = TopicRecommendDetailEnter(categoryId.toString(), enterFrom, key, source, paramHelper)
                topicEnter.send()
            }
        }
    }

    /**
     * Sends a stay-type event for the same ids; here 334 maps to SourceRecommendDetailSource
     * rather than an Enter class.
     */
    override fun reportEventWithDuration(categoryId: Long, key: String?, source: String?, duration: Long, paramHelper: EventParamHelper?) {
        when (categoryId) {
            334L -> {
                val enterFrom = paramHelper?.getParam("enter_from")
                val sourceSource = SourceRecommendDetailSource(categoryId.toString(), enterFrom, key, source, paramHelper)
                sourceSource.send()
            }
            170L -> {
                val enterFrom = paramHelper?.getParam("enter_from")
                val kolStay = KolRecommendDetailStay(categoryId.toString(), enterFrom, key, source, paramHelper)
                kolStay.send()
            }
            382L,
            422L -> {
                val enterFrom = paramHelper?.getParam("enter_from")
                // Of the three branches in this method, only this one hands duration to its event.
                val topicStay = TopicRecommendDetailStay(categoryId.toString(), enterFrom, key, source, duration, paramHelper)
                topicStay.send()
            }
        }
    }
}
