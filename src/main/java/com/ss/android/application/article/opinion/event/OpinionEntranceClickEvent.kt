package com.ss.android.application.article.opinion.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

/** Sent when a write entrance is tapped, with its channel. */
class OpinionEntranceClickEvent : StatEvent() {
    @SerializedName("channel")
    private var channel: String? = null

    fun setChannel(channel: String?) {
        this.channel = channel
    }

    override fun getTagName() = "opinion_entrance_click"
}
