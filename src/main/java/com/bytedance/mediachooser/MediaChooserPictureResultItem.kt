/*
 * Parcelable result entry for a chosen picture, holding its file path, MIME type and whether it
 * came from the camera. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order: path, MIME type, then the camera flag as an int.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

data class MediaChooserPictureResultItem(
        override val filePath: String,

        val mimeType: String,

        val fromCamera: Boolean) : Parcelable, MediaChooserResultItem {
    class Creator : Parcelable.Creator<MediaChooserPictureResultItem> {
        override fun createFromParcel(source: Parcel): MediaChooserPictureResultItem {
            return MediaChooserPictureResultItem(
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MediaChooserPictureResultItem?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(filePath)
        writeString(mimeType)
        // The flag is stored as 1 or 0, and any non-zero int is read back as true.
        writeInt(if (fromCamera) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
