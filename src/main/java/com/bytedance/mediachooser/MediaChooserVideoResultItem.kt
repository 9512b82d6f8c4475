/*
 * Parcelable result entry for a chosen video: file path, MIME type, camera flag, optional cover
 * path, optional duration and pixel size. writeToParcel and Creator.createFromParcel walk the
 * fields in the same order, so adding or moving a field means changing both together.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

data class MediaChooserVideoResultItem(
        override val filePath: String,

        val mimeType: String,

        val fromCamera: Boolean,

        val coverPath: String?,

        val duration: Long?,

        val width: Int,

        val height: Int) : Parcelable, MediaChooserResultItem {

    class Creator : Parcelable.Creator<MediaChooserVideoResultItem> {
        override fun createFromParcel(source: Parcel): MediaChooserVideoResultItem {
            return MediaChooserVideoResultItem(
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readInt(),
                    source.readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaChooserVideoResultItem?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(filePath)
        writeString(mimeType)
        writeInt(if (fromCamera) 1 else 0)
        writeString(coverPath)
        // A nullable Long has no direct parcel form, so a presence int comes first. A duration of
        // 5000 writes 1 then 5000, null writes only 0, and reading takes the long only after a
        // non-zero flag.
        if (duration != null) {
            writeInt(1)
            writeLong(duration)
        } else {
            writeInt(0)
        }
        writeInt(width)
        writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
