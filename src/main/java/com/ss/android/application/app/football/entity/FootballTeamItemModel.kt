package com.ss.android.application.app.football.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.football.ForumTypes
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.buzz.BzImage

/**
 * A football team or league as the football candidate list gives it. Its id is the id of its hashtag
 * page: a team's page is a group, a league's a forum. Every parameter has a default, so Gson gets a
 * no-arg constructor.
 */
class FootballTeamItemModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("logo")
    val logo: BzImage? = null,
    /** 1 a team, 2 a league. */
    @SerializedName("item_type")
    val itemType: Int = 0,
    @SerializedName("has_subscribe")
    var hasSubscribe: Boolean = false
) {
    fun isTeam(): Boolean = itemType == 1

    fun isLeague(): Boolean = itemType == 2

    /** The team as the topic (a group) that the follow manager follows. */
    fun toSubscribeFootballTeamItem(): SubscribeTopic = toTopic(ForumTypes.GROUP)

    /** The league as the topic (a forum) that the follow manager follows. */
    fun toSubscribeFootballLeagueItem(): SubscribeTopic = toTopic(ForumTypes.FORUM)

    private fun toTopic(referType: Int) = SubscribeTopic(
        id = id?.toLongOrNull() ?: 0L,
        name = name,
        userSubscription = if (hasSubscribe) 1 else 0,
        avatar = logo,
        forumReferType = referType
    )
}
