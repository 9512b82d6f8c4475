/*
 * Describes one active user on a hashtag detail page as Gson reads it, and maps it into the shared
 * RecommendKolUser.KolUserInfo shape. Follow state is kept as an integer, where 1 means following.
 * toKolUserInfo turns it into a boolean, passes the follower count as the fans count, and leaves
 * isFollowed and hideFollowBtn null.
 */
package com.ss.android.application.app.opinions.hashtag.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

data class KolUserInDetailPage(
    @SerializedName("id") val uid: Long = 0,
    @SerializedName("avatar") val avatar: BzImage? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("name_span") private val nameSpanStr: String? = "",
    @SerializedName("description") private val description: String = "",
    @SerializedName("user_auth_info") var userAuthorInfo: String = "",
    @SerializedName("followers_count") private val followersCount: Long = 0,

    /**
     * 关注该用户状态，1表示关注
     */
    @SerializedName("is_following") private var mIsFollowing: Int = 0,

    @SerializedName("media_label") private val mMediaLabel: String? = null

) {
    fun toKolUserInfo(): RecommendKolUser.KolUserInfo {
        return RecommendKolUser.KolUserInfo(
            uid, name, description, userAuthorInfo, avatar?.url.toString(), mIsFollowing == 1,
            isFollowed = null, fansCount = followersCount, hideFollowBtn = null
        )
    }

    /**
     * Changes only this object; a KolUserInfo built earlier keeps the boolean it was given.
     */
    fun setIsFollowing(isFollowing: Int) {
        mIsFollowing = isFollowing
    }
}
