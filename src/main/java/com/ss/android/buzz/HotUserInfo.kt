/*
 * Holds one of a topic's active users, accepting either "user_id" or "id" for the id. It
 * round-trips through a Parcel so that it can be put in a Bundle.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One of a topic's most active users ("hot_users" of the forum JSON). */
class HotUserInfo(
    @SerializedName(value = "user_id", alternate = ["id"])
    var userId: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("avatar")
    var avatar: BzImage? = null
) : Parcelable {

    /**
     * Reads userId, name, then avatar, matching writeToParcel. The avatar uses BzImage's class
     * loader and reads back as null when none was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readParcelable(BzImage::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(name)
        parcel.writeParcelable(avatar, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HotUserInfo> {
        override fun createFromParcel(parcel: Parcel): HotUserInfo = HotUserInfo(parcel)

        override fun newArray(size: Int): Array<HotUserInfo?> = arrayOfNulls(size)
    }
}
