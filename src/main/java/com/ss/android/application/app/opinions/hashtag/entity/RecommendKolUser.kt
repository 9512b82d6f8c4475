/*
 * Models a recommended-user list entry as a sealed class with three cases: a loaded user, a
 * loading placeholder, or an error that holds its exception, so callers can branch over exactly
 * these cases. KolUserInfo has Gson names for reading server data. It converts into a
 * SubscribeItem for follow handling and implements Parcelable by hand so it can travel in Android
 * bundles.
 */
package com.ss.android.application.app.opinions.hashtag.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.application.subscribe.SubscribeItem

sealed class RecommendKolUser {
    data class KolUserInfo(
        @SerializedName("user_id") val uid: Long,
        @SerializedName("screen_name") val userName: String,
        @SerializedName("description") val description: String,
        @SerializedName("user_auth_info") private val userAuthInfo: String,
        @SerializedName("avatar_url") val avatarUrl: String,
        @SerializedName("is_following") var isFollowing: Boolean,
        @SerializedName("is_followed") private var isFollowed: Boolean?,
        @SerializedName("fans_count") private val fansCount: Long,
        @SerializedName("hide_follow_button") private val hideFollowBtn: Boolean?
    ) : RecommendKolUser(), Parcelable {

        /**
         * id is assigned first, so mediaId, which is read from the item's own id, also gets uid.
         * iconUrl copies avatar the same way. Following becomes 1 and not following becomes 0.
         */
        fun toUserModel(): SubscribeItem {
            return SubscribeItem().apply {
                id = uid
                mediaId = id
                name = userName
                avatar = avatarUrl
                iconUrl = avatar
                userSubscription = if (isFollowing) 1 else 0
            }
        }

        /**
         * The write order must match createFromParcel field for field, or later reads pick up the
         * wrong values. A nullable boolean writes a flag and, only when the flag is 1, a second
         * int: null writes 0, false writes 1 then 0, and true writes 1 then 1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(uid)
            parcel.writeString(userName)
            parcel.writeString(description)
            parcel.writeString(userAuthInfo)
            parcel.writeString(avatarUrl)
            parcel.writeInt(if (isFollowing) 1 else 0)
            // nullable values are written behind a presence flag
            val isFollowed = this.isFollowed
            if (isFollowed != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (isFollowed) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeLong(fansCount)
            if (hideFollowBtn != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (hideFollowBtn) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<KolUserInfo> {
            override fun createFromParcel(parcel: Parcel): KolUserInfo {
                // The arguments are evaluated left to right, so the reads follow the written
                // order. Each flag read decides whether the next int is consumed.
                return KolUserInfo(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readLong(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<KolUserInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    class LoadingState : RecommendKolUser()

    /**
     * The exception can be read through error but can't be replaced from outside.
     */
    class ErrorState(e: Exception) : RecommendKolUser() {
        var error: Exception = e
            private set
    }
}
