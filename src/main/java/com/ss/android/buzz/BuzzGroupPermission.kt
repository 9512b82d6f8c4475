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

    fun viewPermission(): Int = getVisibleLevel()

    fun commentPermission(): Int = getCommentLevel()

    fun toJson(): JSONObject = JSONObject()
        .put("visible_level", visibleLevel)
        .put("comment_level", commentLevel)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(visibleLevel)
        parcel.writeInt(commentLevel)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BuzzGroupPermission> {
        override fun createFromParcel(parcel: Parcel): BuzzGroupPermission =
            BuzzGroupPermission(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<BuzzGroupPermission?> = arrayOfNulls(size)
    }
}
