/*
 * Describes a song put on a post or listed on a topic. Gson fills it from either spelling of the
 * id and name keys, and it travels as a Parcelable. The parcel constructor and writeToParcel
 * handle all seven fields in one fixed order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A song put on a post ("song_item" of an article, "song_list" of a topic): its id, name, singer,
 * cover, length in seconds and the URL it plays from.
 */
class BuzzMusic(
    @SerializedName(value = "song_id", alternate = ["id"])
    var id: Long = 0,
    @SerializedName(value = "name", alternate = ["title"])
    var name: String? = null,
    @SerializedName("author")
    var author: String? = null,
    @SerializedName("cover")
    var cover: BzImage? = null,
    @SerializedName("duration")
    var duration: Int = 0,
    @SerializedName("play_url")
    var playUrl: String? = null,
    @SerializedName("link")
    var link: String? = null
) : Parcelable {

    /**
     * The order is long, string, string, cover, int, string, string, matching writeToParcel. A
     * mismatch would shift every later field, because a Parcel is read in sequence.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(BzImage::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(author)
        parcel.writeParcelable(cover, flags)
        parcel.writeInt(duration)
        parcel.writeString(playUrl)
        parcel.writeString(link)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BuzzMusic> {
        override fun createFromParcel(parcel: Parcel): BuzzMusic = BuzzMusic(parcel)

        override fun newArray(size: Int): Array<BuzzMusic?> = arrayOfNulls(size)
    }
}
