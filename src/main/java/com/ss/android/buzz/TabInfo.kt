/*
 * Describes a feed tab that Gson can read from JSON and that Android can pass between components
 * as a Parcelable. The parcel constructor reads the seven fields back in the same order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TabInfo
constructor(
    @SerializedName("tab_name") private val name: String? = "Popular",
    @SerializedName("category") private val category: String? = "392",
    @SerializedName("category_alias") private val alias: String? = "392",
    @SerializedName("sort_type") private val sortType: String? = "0",
    @SerializedName("tab_name_en") private val tabNameEn: String? = "Popular",
    @SerializedName("live_id") private val liveId: String? = null,
    @SerializedName("extra") private val extra: Extra? = null) : Parcelable {
    
    // Passes every value it reads, including null, to the primary constructor. Defaults like
    // "Popular" therefore never refill a null after a parcel round trip.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Extra::class.java.classLoader)) {
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(category)
        parcel.writeString(alias)
        parcel.writeString(sortType)
        parcel.writeString(tabNameEn)
        parcel.writeString(liveId)
        parcel.writeParcelable(extra, flags)
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    // Named CREATOR, so the companion compiles to the static CREATOR field that Android looks up.
    companion object CREATOR : Parcelable.Creator<TabInfo> {
        override fun createFromParcel(parcel: Parcel): TabInfo {
            return TabInfo(parcel)
        }

        override fun newArray(size: Int): Array<TabInfo?> {
            return arrayOfNulls(size)
        }
    }
}
