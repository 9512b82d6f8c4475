/*
 * Defines a user model read from JSON by Gson and passed between Android components as a
 * Parcelable, with every field private and only a few exposed through getters. The author-info
 * string is kept raw and parsed on first request into a cached UserAuthorInfo. Parceling is
 * positional: writeToParcel writes fields in primary-constructor order, then imprId, and the
 * Parcel constructor feeds them back as constructor arguments before reading imprId.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * pendant is the only constructor parameter without a default, so Kotlin callers must always pass
 * it.
 */
class BuzzUser(
        @SerializedName("id")
        private val id: Long = 0,
        @SerializedName("desc_type")
        private var descType: Int = DESC_TYPE_CELEBRITY,
        @SerializedName("avatar")
        private val avatar: BzImage? = null,
        @SerializedName("pendant")
        private val pendant: BzImage?,
        @SerializedName("name")
        private val name: String = "",
        @SerializedName("name_span")
        private val nameSpanStr: String? = "",
        @SerializedName("description")
        private val description: String = "",
        @SerializedName("distance")
        private val distance: String? = "",
        @SerializedName("user_auth_info")
        private var userAuthorInfoStr: String? = "",
        @SerializedName("followers_count")
        private val followersCount: Long = 0L,
        //private variant
        @SerializedName("is_followed")
        private var mIsFollowed: Int = 0,
        //private variant
        @SerializedName("is_following")
        private var mIsFollowing: Int = 0,

        @SerializedName("live_room_id")
        private var mLiveRoomId: Long = 0L,

        // media_label
        @SerializedName("media_label")
        private val mMediaLabel: String? = null,

        @SerializedName("im_user_type")
        private var imUserType: Int? = null,

        @SerializedName("phone_number")
        private var phoneNumber: String? = null,

        @SerializedName("recommend_reason")
        private var recommendReason: String? = null,

        @SerializedName("liked_count")
        private val likedCount: Long = 0,

        @SerializedName("article_metas")
        private var articleMetas: MutableList<ArticleMeta>? = null,

        @SerializedName("icon")
        private val icon: BzImage? = null,

        @SerializedName("active_count")
        private val activeCount: Long? = 0
) : Parcelable {

    // Cache for getAuthorInfo; it is not written to the Parcel and is rebuilt from
    // userAuthorInfoStr after unparceling.
    private var _authInfo: UserAuthorInfo? = null

    // Not bound to a JSON key by annotation; kept as Long?, with null written to the Parcel as 0.
    private var imprId: Long? = 0

    fun getId(): Long = id

    fun getAvatar(): BzImage? = avatar

    fun getName(): String = name

    // Only an exact 1 counts as followed.
    fun isFollowed(): Boolean {
        return mIsFollowed == 1
    }

    // Parses userAuthorInfoStr on the first call and keeps the result; if the parser returns null,
    // the check fails again next time and parsing is retried on each call.
    fun getAuthorInfo(): UserAuthorInfo? {
        if (_authInfo == null) {
            _authInfo = UserAuthorInfoParser.parseUserAuthorInfo(userAuthorInfoStr)
        }
        return _authInfo
    }

    // Arguments are positional and must match the write order of writeToParcel. activeCount is not
    // passed and is not written, so an unparceled user holds its default 0. imUserType always
    // comes back as an int, never null.
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readParcelable<BzImage>(BzImage::class.java.classLoader),
            parcel.readParcelable<BzImage>(BzImage::class.java.classLoader),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.createTypedArrayList(
                    ArticleMeta
                            .CREATOR
            ),
            parcel.readParcelable<BzImage>(BzImage::class.java.classLoader)) {
        // imprId is written last, so it must be read only after every constructor argument has
        // been consumed.
        imprId = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(descType)
        parcel.writeParcelable(avatar, flags)
        parcel.writeParcelable(pendant, flags)
        parcel.writeString(name)
        parcel.writeString(nameSpanStr)
        parcel.writeString(description)
        parcel.writeString(distance)
        parcel.writeString(userAuthorInfoStr)
        parcel.writeLong(followersCount)
        parcel.writeInt(mIsFollowed)
        parcel.writeInt(mIsFollowing)
        parcel.writeLong(mLiveRoomId)
        parcel.writeString(mMediaLabel)
        // Null is written as 0, so after a round trip imUserType is 0 rather than null.
        parcel.writeInt(imUserType ?: 0)
        parcel.writeString(phoneNumber)
        parcel.writeString(recommendReason)
        parcel.writeLong(likedCount)
        parcel.writeTypedList(articleMetas)
        parcel.writeParcelable(icon, flags)
        parcel.writeLong(imprId ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    // Also holds the descType codes; new users default to DESC_TYPE_CELEBRITY.
    companion object CREATOR : Parcelable.Creator<BuzzUser> {
        const val DESC_TYPE_CELEBRITY = 1
        const val DESC_TYPE_INVITER = 2
        const val DESC_TYPE_FRIEND = 3

        override fun createFromParcel(parcel: Parcel): BuzzUser {
            return BuzzUser(parcel)
        }

        override fun newArray(size: Int): Array<BuzzUser?> {
            return arrayOfNulls(size)
        }
    }
}
