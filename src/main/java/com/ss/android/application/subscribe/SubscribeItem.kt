package com.ss.android.application.subscribe

import com.google.gson.annotations.SerializedName

/**
 * A source that the user can follow: a user or a media account, as the follow lists, the
 * category pages and the article headers show it. Filled by Gson from the source lists and by
 * hand from profiles and links.
 *
 * One id names the source: [userId] and [mediaId] are the same id. One flag tells whether the
 * user follows it, 1 for following and 0 otherwise: [state], [status], [followState], [isFollowed] and
 * [followStatus] read and write [userSubscription]. One image shows it: [avatar] and [iconUrl]
 * are [avatarUrl].
 */
open class SubscribeItem {

    @SerializedName(value = "id", alternate = ["user_id", "media_id"])
    var id: Long = 0

    @SerializedName(value = "name", alternate = ["source_name", "user_name"])
    var name: String? = null

    /** The name shown for the source, the same as [name]. */
    val displayName: String?
        get() = name

    @SerializedName("description")
    var description: String? = null

    @SerializedName(value = "avatar_url", alternate = ["icon_url", "avatar"])
    var avatarUrl: String? = null

    /** 1 while the user follows this source, 0 otherwise. */
    @SerializedName(value = "user_subscription", alternate = ["is_following"])
    var userSubscription: Int = 0

    @SerializedName("follower_count")
    var followerCount: Long = 0

    @SerializedName("post_count")
    var postCount: Long = 0

    /** The user type that the verified badge shows (see UserTypeUtils.toVerifyInfo). */
    @SerializedName(value = "user_auth_info", alternate = ["verify_info"])
    var verifyInfo: String? = null

    /** The user type for the verified badge, the same as [verifyInfo]. */
    val userType: String?
        get() = verifyInfo

    /** 1 when the server asks to hide the follow button. */
    @SerializedName("hide_follow_button")
    var hideFollowButton: Int = 0

    @SerializedName("profile_url")
    var profileUrl: String? = null

    /** The page that opens the source; empty opens its profile. */
    @SerializedName("schema")
    var schema: String? = null

    /** The page that opens the source, the same as [schema]. */
    val openUrl: String?
        get() = schema

    @SerializedName("type")
    var type: Int = 0

    /** Sent with the follow action of this source. */
    @JvmField
    @SerializedName("log_extra")
    var logExtra: String? = null

    var userId: Long
        get() = id
        set(value) {
            id = value
        }

    /** The id of the source this item stands for. */
    val sourceId: Long
        get() = id

    var mediaId: Long
        get() = id
        set(value) {
            id = value
        }

    var avatar: String?
        get() = avatarUrl
        set(value) {
            avatarUrl = value
        }

    var iconUrl: String?
        get() = avatarUrl
        set(value) {
            avatarUrl = value
        }

    var state: Int
        get() = userSubscription
        set(value) {
            userSubscription = value
        }

    var status: Int
        get() = userSubscription
        set(value) {
            userSubscription = value
        }

    var followState: Int
        get() = userSubscription
        set(value) {
            userSubscription = value
        }

    var followStatus: Int
        get() = userSubscription
        set(value) {
            userSubscription = value
        }

    /** The follow flag as a buzz article's "user_subscription" gives it: 1 for following. */
    var isFollowed: Int
        get() = userSubscription
        set(value) {
            userSubscription = value
        }
}
