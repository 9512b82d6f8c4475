package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The plain publish fields every kind of post carries besides its title and media: where it was
 * started from, its hashtags, category fields and a free extra string. An empty instance sends
 * nothing extra.
 */
data class UgcPostNormalParams(
    @SerializedName("source_id")
    val sourceId: Long? = null,
    @SerializedName("hashtags")
    val hashtags: List<String>? = null,
    @SerializedName("extra")
    val extra: String? = null,
    @SerializedName("i18n_article_tag")
    val articleTag: String? = null,
    @SerializedName("prices")
    val prices: List<String>? = null,
    @SerializedName("sub_category")
    val subCategory: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("fans_broadcast")
    val fansBroadcast: Int = 0
) : Parcelable {

    fun sourceId(): Long? = sourceId

    fun hashtags(): List<String>? = hashtags

    fun extra(): String? = extra

    /** The category fields under the name the image publisher reads them by. */
    val i18nTag: String? get() = articleTag

    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sourceId)
        parcel.writeStringList(hashtags)
        parcel.writeString(extra)
        parcel.writeString(articleTag)
        parcel.writeStringList(prices)
        parcel.writeString(subCategory)
        parcel.writeString(description)
        parcel.writeInt(fansBroadcast)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcPostNormalParams> {
        override fun createFromParcel(parcel: Parcel): UgcPostNormalParams = UgcPostNormalParams(parcel)

        override fun newArray(size: Int): Array<UgcPostNormalParams?> = arrayOfNulls(size)
    }
}
