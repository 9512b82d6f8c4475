package com.bytedance.i18n.business.subscribe.service.model

import com.google.gson.annotations.SerializedName
import com.ss.android.application.subscribe.SubscribeItem

/**
 * A followed or suggested user as the follow list and the subscription header return it (Gson).
 */
class SourceUser {
    @SerializedName(value = "user_id", alternate = ["id"])
    var userId: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("is_following")
    var isFollowing: Boolean = false

    @SerializedName("follower_count")
    var followerCount: Long = 0

    @SerializedName("post_count")
    var postCount: Long = 0

    @SerializedName("user_auth_info")
    var verifyInfo: String? = null

    @SerializedName("profile_url")
    var profileUrl: String? = null

    @SerializedName("schema")
    var schema: String? = null

    /**
     * A new SubscribeItem on each call, carrying this user's id, texts, counts and follow state.
     */
    fun toSubscribeItem(): SubscribeItem = SubscribeItem().also {
        it.id = userId
        it.name = name
        it.description = description
        it.avatarUrl = avatarUrl
        it.userSubscription = if (isFollowing) 1 else 0
        it.followerCount = followerCount
        it.postCount = postCount
        it.verifyInfo = verifyInfo
        it.profileUrl = profileUrl
        it.schema = schema
    }

    fun getSubscribeItem(): SubscribeItem = toSubscribeItem()
}
