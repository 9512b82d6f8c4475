package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The extra settings of a tab ([TabInfo]): the tab's icon and its link, when it has them. */
class Extra(
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("schema") val schema: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(schema)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Extra> {
        override fun createFromParcel(parcel: Parcel): Extra = Extra(parcel)

        override fun newArray(size: Int): Array<Extra?> = arrayOfNulls(size)
    }
}
