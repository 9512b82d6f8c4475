package com.ss.android.application.article.event.model

import com.ss.android.framework.statistic.event.StatEvent

/**
 * The click that opens an article group (a detail, a post, a topic), reported under the name
 * given (group_click).
 */
class GroupClickEvent(@Transient private val eventName: String) : StatEvent() {
    override fun getTagName(): String = eventName
}
