/*
 * Parcels the image list as a typed list and rebuilds it with UgcImageUploadItem.CREATOR, keeping
 * the order.
 */
package com.ss.android.article.ugc.upload.uploadinfo

import android.os.Parcel
import android.os.Parcelable

/**
 * The images an image post uploads, in the order they are shown.
 */
data class UgcImageUploadInfo(val items: List<UgcImageUploadItem>) : Parcelable {

    /**
     * The same list as items, not a copy.
     */
    val images: List<UgcImageUploadItem> get() = items

    /**
     * A null list in the parcel reads back as an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(UgcImageUploadItem.CREATOR) ?: emptyList<UgcImageUploadItem>())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcImageUploadInfo> {
        override fun createFromParcel(parcel: Parcel): UgcImageUploadInfo = UgcImageUploadInfo(parcel)

        override fun newArray(size: Int): Array<UgcImageUploadInfo?> = arrayOfNulls(size)
    }
}
