package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One video-editor effect used in a post (filter, sticker, music effect...): its kind and its id,
 * as the post result event lists them.
 */
data class UgcVEEffect(
    @SerializedName("effect_type")
    val type: String? = null,
    @SerializedName("effect_id")
    val id: String? = null,
    @SerializedName("effect_name")
    val name: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcVEEffect> {
        override fun createFromParcel(parcel: Parcel): UgcVEEffect = UgcVEEffect(parcel)

        override fun newArray(size: Int): Array<UgcVEEffect?> = arrayOfNulls(size)
    }
}
