package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * The place (point of interest) a post is tagged with, sent as "poi_info" with the post.
 */
data class PoiInfo(
    @SerializedName("poi_id")
    val poiId: String?,
    @SerializedName("poi_name")
    val name: String?,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(poiId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
    }

    override fun describeContents(): Int = 0

    /** The same as [toJsonObject]. */
    fun toJson(): JSONObject? = toJsonObject()

    /** The "poi_info" object of a publish request; null without a poi id. */
    fun toJsonObject(): JSONObject? {
        if (poiId.isNullOrEmpty()) return null
        return JSONObject().apply {
            put("poi_id", poiId)
            name?.let { put("poi_name", it) }
            address?.let { put("address", it) }
            latitude?.let { put("latitude", it) }
            longitude?.let { put("longitude", it) }
        }
    }

    companion object CREATOR : Parcelable.Creator<PoiInfo> {
        override fun createFromParcel(parcel: Parcel): PoiInfo = PoiInfo(parcel)

        override fun newArray(size: Int): Array<PoiInfo?> = arrayOfNulls(size)
    }
}
