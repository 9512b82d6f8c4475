/*
 * A profile read by Gson that also travels as a Parcelable. A Parcel carries no field names, so
 * the Parcel constructor and writeToParcel must handle the nine fields in the same order and with
 * the same types. The companion object named CREATOR is what Android looks up to rebuild the
 * profile from a Parcel.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's own profile as the homepage API returns it (Gson), handed to the account
 * edit page in an Intent.
 */
class BuzzProfile() : Parcelable {
    /**
     * A field missing from the JSON keeps the default set here, because the class has a no-arg
     * constructor that Gson can use.
     */
    @SerializedName("user_id")
    var userId: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("avatar_pendant_url")
    var avatarPendantUrl: String? = null

    @SerializedName("background_url")
    var backgroundUrl: String? = null

    /** As the server writes it, for example "1990-01-31". */
    @SerializedName("birthday")
    var birthday: String? = null

    /** 0 unknown, 1 male, 2 female. */
    @SerializedName("gender")
    var gender: Int = 0

    @SerializedName("location")
    var location: String? = null

    /**
     * A new field must be read here at the same position where it is written. Otherwise every
     * later field reads the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readLong()
        name = parcel.readString()
        description = parcel.readString()
        avatarUrl = parcel.readString()
        avatarPendantUrl = parcel.readString()
        backgroundUrl = parcel.readString()
        birthday = parcel.readString()
        // gender is the only Int field and sits between strings; reading it at another position
        // would shift every value after it.
        gender = parcel.readInt()
        location = parcel.readString()
    }

    /** Written in the order the Parcel constructor reads. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(avatarUrl)
        parcel.writeString(avatarPendantUrl)
        parcel.writeString(backgroundUrl)
        parcel.writeString(birthday)
        parcel.writeInt(gender)
        parcel.writeString(location)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BuzzProfile> {
        override fun createFromParcel(parcel: Parcel): BuzzProfile = BuzzProfile(parcel)

        /**
         * Returns an array of nulls; the framework fills it in.
         */
        override fun newArray(size: Int): Array<BuzzProfile?> = arrayOfNulls(size)
    }
}
