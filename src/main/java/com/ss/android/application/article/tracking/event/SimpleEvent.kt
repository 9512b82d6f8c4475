package com.ss.android.application.article.tracking.event

import com.ss.android.framework.statistic.event.StatisticEvent

/** An event that has no fields of its own: sent under [name] with what is combined into it. */
class SimpleEvent(@Transient private val name: String) : StatisticEvent() {
    override fun getTagName(): String = name
}
