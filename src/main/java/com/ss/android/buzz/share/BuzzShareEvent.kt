package com.ss.android.buzz.share

import com.ss.android.framework.statistic.event.StatEvent

/** A share or campaign event sent under the name given. */
class BuzzShareEvent(private val name: String) : StatEvent() {
    override fun getTagName(): String = name
}
