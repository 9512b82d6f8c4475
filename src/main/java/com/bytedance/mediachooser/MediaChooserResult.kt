/*
 * Carries the outcome of a media choice: a status, the chosen picture and video items, and an
 * optional bundle, and passes them through a Parcel. Writing puts down the status ordinal, the
 * item count, then for each item a type tag followed by the item's own parcel. The Parcel
 * constructor reads in that same order, rebuilding the status from its ordinal and each item by
 * its tag. Only picture and video items can be written or read; any other item type or unknown tag
 * throws.
 */
package com.bytedance.mediachooser

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class MediaChooserResult @JvmOverloads constructor(val status: MediaChooserResultStatus,
                              val list: List<MediaChooserResultItem> = emptyList(),
                              val bundle: Bundle? = null) : Parcelable {
    @Suppress("uncped_cast")
    constructor(source: Parcel) : this(
            status = MediaChooserResultStatus.values()[source.readInt()],
            list = readItems(source)
    )


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status.ordinal)
        // The count goes ahead of the items so readItems knows how many tag-and-item pairs to
        // read. For an empty list, only 0 is written.
        dest.writeInt(list.size)
        writeItems(dest, list, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaChooserResult> = object : Parcelable.Creator<MediaChooserResult> {
            override fun createFromParcel(source: Parcel): MediaChooserResult = MediaChooserResult(source)
            override fun newArray(size: Int): Array<MediaChooserResult?> = arrayOfNulls(size)
        }

        private const val TYPE_PICTURE = 1
        private const val TYPE_VIDEO = 2

        private fun readItems(parcel: Parcel): List<MediaChooserResultItem> {
            val size = parcel.readInt()
            return mutableListOf<MediaChooserResultItem>().also { items ->
                repeat(size) {
                    val type = parcel.readInt()
                    when (type) {
                        TYPE_PICTURE -> {
                            // A null parcelable is skipped, so the rebuilt list can be shorter
                            // than the count that was written.
                            parcel.readParcelable<MediaChooserPictureResultItem>(MediaChooserPictureResultItem::class.java.classLoader)?.run(items::add)
                        }
                        TYPE_VIDEO -> {
                            parcel.readParcelable<MediaChooserVideoResultItem>(MediaChooserVideoResultItem::class.java.classLoader)?.run(items::add)
                        }
                        else -> {
                            throw RuntimeException("type $type is not supported")
                        }
                    }
                }
            }
        }

        /**
         * The tag values must match those readItems switches on. For example, a list holding a
         * picture then a video writes 1, the picture's fields, 2, then the video's fields.
         */
        private fun writeItems(parcel: Parcel, list: List<MediaChooserResultItem>, flag: Int) = with(parcel) {
            list.forEach { item ->
                when (item) {
                    is MediaChooserPictureResultItem -> {
                        writeInt(TYPE_PICTURE)
                        writeParcelable(item, flag)
                    }
                    is MediaChooserVideoResultItem -> {
                        writeInt(TYPE_VIDEO)
                        writeParcelable(item, flag)
                    }
                    else -> { throw RuntimeException("${item::class.java} is not supported") }
                }
            }
        }
    }
}
