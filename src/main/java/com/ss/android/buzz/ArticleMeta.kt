/*
 * Holds a post preview for a user card that Gson fills and that travels through Parcels. The
 * parcel constructor and writeToParcel mirror each other field by field, with the cover nested as
 * its own Parcelable.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One of a user's recent posts shown on a user card ("article_metas" of the user JSON). */
class ArticleMeta(
    @SerializedName("group_id")
    var groupId: Long = 0,
    @SerializedName("item_id")
    var itemId: Long = 0,
    @SerializedName("article_class")
    var articleClass: String? = null,
    @SerializedName("cover")
    var cover: BzImage? = null,
    @SerializedName("link")
    var link: String? = null
) : Parcelable {

    /**
     * Reads groupId, itemId, articleClass, cover and link, in the same order that writeToParcel
     * writes them. BzImage's class loader lets the nested cover be rebuilt, and a null cover comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readParcelable(BzImage::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupId)
        parcel.writeLong(itemId)
        parcel.writeString(articleClass)
        parcel.writeParcelable(cover, flags)
        parcel.writeString(link)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArticleMeta> {
        override fun createFromParcel(parcel: Parcel): ArticleMeta = ArticleMeta(parcel)

        override fun newArray(size: Int): Array<ArticleMeta?> = arrayOfNulls(size)
    }
}
