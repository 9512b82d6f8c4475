package com.ss.android.article.ugc.upload.uploadinfo

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One image of an image post. A local image has a [path]; an image that is already on the server
 * (kept by an edit) has an empty path and its [uri]; the upload step sets the uri of a local one. A width or height of 0 or less means unknown.
 */
data class UgcImageUploadItem(
    val path: String,
    val width: Int,
    val height: Int,
    val mimeType: String?,
    val extra: JSONObject = JSONObject(),
    var uri: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()?.let { JSONObject(it) } ?: JSONObject(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(mimeType)
        parcel.writeString(extra.toString())
        parcel.writeString(uri)
    }

    override fun describeContents(): Int = 0

    /** The same as [toJsonObject]. */
    fun toJson(): JSONObject = toJsonObject()

    /** The image as the publish API takes it in "images": its size, type, server uri and extras. */
    fun toJsonObject(): JSONObject = JSONObject(extra.toString()).apply {
        put("width", width)
        put("height", height)
        mimeType?.let { put("mime_type", it) }
        uri?.let { put("uri", it) }
    }

    companion object CREATOR : Parcelable.Creator<UgcImageUploadItem> {
        override fun createFromParcel(parcel: Parcel): UgcImageUploadItem = UgcImageUploadItem(parcel)

        override fun newArray(size: Int): Array<UgcImageUploadItem?> = arrayOfNulls(size)
    }
}
