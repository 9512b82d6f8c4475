package com.ss.android.application.article.statistic.event

import com.ss.android.framework.statistic.event.StatEvent

/** An event with the name it is given and the parameters put into it. */
open class NamedEvent(private val name: String) : StatEvent() {
    override fun getTagName(): String = name
}
