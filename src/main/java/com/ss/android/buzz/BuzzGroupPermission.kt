package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Who may see and who may comment on a post: 1 everyone (the default), other values narrower
 * audiences. Sent with the post as "group_permissions" and handed between the composer and its
 * privacy page in an Intent.
 */
class BuzzGroupPermission(
    @SerializedName("visible_level")
    private var visibleLevel: Int = 1,
    @SerializedName("comment_level")
    private var commentLevel: Int = 1
) : Parcelable {

    fun getVisibleLevel(): Int = visibleLevel

    fun setVisibleLevel(level: Int) {
        visibleLevel = level
    }

    fun getCommentLevel(): Int = commentLevel

    fun setCommentLevel(level: Int) {
        commentLevel = level
    }

    /** 1 when others may share the post (the default), 0 when not. */
    @SerializedName("allow_share")
    var allowShare: Int = 1

    /** 1 when the post may be shown to people nearby, 0 (the default) when not. */
    @SerializedName("allow_nearby")
    var allowNearby: Int = 0

    /** The levels under the names the publish events read them by. */
    val viewPrivilege: Int get() = visibleLevel

    val commentPrivilege: Int get() = commentLevel

    val sharePermission: Int get() = allowShare

    val nearbyPermission: Int get() = allowNearby

    fun viewPermission(): Int = getVisibleLevel()

    fun commentPermission(): Int = getCommentLevel()

    fun toJson(): JSONObject = JSONObject()
        .put("visible_level", visibleLevel)
        .put("comment_level", commentLevel)
        .put("allow_share", allowShare)
        .put("allow_nearby", allowNearby)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(visibleLevel)
        parcel.writeInt(commentLevel)
        parcel.writeInt(allowShare)
        parcel.writeInt(allowNearby)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BuzzGroupPermission> {
        override fun createFromParcel(parcel: Parcel): BuzzGroupPermission =
            BuzzGroupPermission(parcel.readInt(), parcel.readInt()).also {
                it.allowShare = parcel.readInt()
                it.allowNearby = parcel.readInt()
            }

        override fun newArray(size: Int): Array<BuzzGroupPermission?> = arrayOfNulls(size)
    }
}
