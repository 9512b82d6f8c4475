package com.ss.android.application.app.stats.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

/**
 * A source (the article's author) followed or unfollowed from an article: which source, where
 * (channel or detail) and from what.
 */
abstract class FollowEvent : StatEvent() {
    @JvmField
    @SerializedName("subscribe_source_id")
    var mSubscribeSourceId: String? = null

    @JvmField
    @SerializedName("position")
    var mPosition: String? = null

    @JvmField
    @SerializedName("follow_source")
    var mSource: String? = null
}

/** The source was followed. */
class FollowEventPositive : FollowEvent() {
    override fun getTagName(): String = "rt_follow"
}

/** The source was unfollowed. */
class FollowEventNegative : FollowEvent() {
    override fun getTagName(): String = "rt_unfollow"
}
