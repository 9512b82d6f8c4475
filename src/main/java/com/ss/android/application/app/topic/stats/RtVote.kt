/*
 * Vote result event with public fields that callers fill in directly. topic_id and impr_id default
 * to "0", and vote_result stays null unless set.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

/**
 * 投票结果
 */

open class RtVote : StatEvent() {
    @SerializedName("vote_result")
    var mVoteSuccess: String? = null

    @SerializedName("topic_id")
    var mTopicId: String = "0"

    @SerializedName("impr_id")
    var mForumImprId: String = "0"

    override fun getTagName(): String = "rt_vote"
}
