/*
 * Holds a topic's pinned notice, which Gson fills from JSON and which is passed around as a
 * Parcelable. The parcel constructor reads id, content and link in the order that writeToParcel
 * writes them.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A notice that a topic's admins pinned on its page ("announcement" of the forum JSON). */
class AnnouncementInfo(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName(value = "content", alternate = ["text"])
    var content: String? = null,
    @SerializedName("link")
    var link: String? = null
) : Parcelable {

    /**
     * Content and link are both strings, so swapping these two reads would silently swap their
     * values instead of failing.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(content)
        parcel.writeString(link)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnnouncementInfo> {
        override fun createFromParcel(parcel: Parcel): AnnouncementInfo = AnnouncementInfo(parcel)

        override fun newArray(size: Int): Array<AnnouncementInfo?> = arrayOfNulls(size)
    }
}
