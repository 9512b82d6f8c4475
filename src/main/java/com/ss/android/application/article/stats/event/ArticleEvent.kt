package com.ss.android.application.article.stats.event

import com.ss.android.framework.statistic.event.StatEvent

/**
 * An event about an article, reported under the name it is given (such as the opinion source that
 * the user acted from).
 */
open class ArticleEvent(private val eventName: String) : StatEvent() {
    override fun getTagName(): String = eventName
}
