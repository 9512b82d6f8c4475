package com.ss.android.application.app.core

import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils

/** Hears the share events of a share panel, with the article and the event's params. */
interface ShareEventHelper {
    fun onShareEvent(event: StatisticEvent?, article: Article?, params: Map<String, Any>?)

    val eventParamHelper: EventParamHelper?

    /**
     * This helper as the share panel's [EventHost]: its events come here without an article, with
     * the helper's params under extra's.
     */
    fun asEventHost(): EventHost = object : EventHost {
        override fun sendEvent(event: StatisticEvent?, helper: EventParamHelper?, extra: MutableMap<String, Any>?) =
            onShareEvent(event, null, if (helper == null) extra else EventParamUtils.getParams(helper, extra))

        override fun getEventParamHelper(): EventParamHelper? = this@ShareEventHelper.eventParamHelper
    }
}
