package com.ss.android.application.app.stats

import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Events of the feed's cards. */
object FeedEvents {

    /** A tap on a card that opens the card's own page; it carries the params of [helper]. */
    class CardClickEvent(helper: EventParamHelper?) : StatEvent() {
        init {
            helper?.let { combineMapV3(it.params) }
        }

        override fun getTagName(): String = "feed_card_click"
    }
}
