package com.bytedance.mediachooser.common

import android.os.Parcel
import android.os.Parcelable

/**
 * What the album chooser shows and lets the user pick: up to [maxImageCount] pictures and
 * [maxVideoCount] videos of [minVideoDuration] to [maxVideoDuration] milliseconds. [mediaType] is
 * 1 for pictures only, 2 for videos only, 0 for both.
 */
class ImageChooserConfig private constructor(builder: Builder) : Parcelable {
    val maxImageCount: Int = builder.maxImageCount
    val maxVideoCount: Int = builder.maxVideoCount
    val minVideoDuration: Long = builder.minVideoDuration
    val maxVideoDuration: Long = builder.maxVideoDuration
    val mediaType: Int = builder.mediaType

    /** The chooser's mode as the album loader reads it: 1 pictures, 2 videos, 4 both. */
    val chooserMode: Int
        get() = when (mediaType) {
            MEDIA_TYPE_IMAGE -> 1
            MEDIA_TYPE_VIDEO -> 2
            else -> 4
        }

    val showImages: Boolean get() = mediaType != MEDIA_TYPE_VIDEO
    val showVideos: Boolean get() = mediaType != MEDIA_TYPE_IMAGE

    /** Whether a video of [durationMs] may be picked (a max of 0 or less means no limit). */
    fun acceptsVideoDuration(durationMs: Long): Boolean =
        durationMs >= minVideoDuration && (maxVideoDuration <= 0 || durationMs <= maxVideoDuration)

    class Builder {
        internal var maxImageCount: Int = 9
        internal var maxVideoCount: Int = 1
        internal var minVideoDuration: Long = 0L
        internal var maxVideoDuration: Long = 0L
        internal var mediaType: Int = MEDIA_TYPE_ALL

        fun setMaxImageCount(count: Int) = apply { maxImageCount = count.coerceAtLeast(0) }

        fun setMaxVideoCount(count: Int) = apply { maxVideoCount = count.coerceAtLeast(0) }

        fun setMinVideoDuration(duration: Long) = apply { minVideoDuration = duration }

        fun setMaxVideoDuration(duration: Long) = apply { maxVideoDuration = duration }

        fun setMediaType(type: Int) = apply { mediaType = type }

        fun build(): ImageChooserConfig = ImageChooserConfig(this)

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    /** The config goes to the chooser page in its Intent. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxImageCount)
        dest.writeInt(maxVideoCount)
        dest.writeLong(minVideoDuration)
        dest.writeLong(maxVideoDuration)
        dest.writeInt(mediaType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageChooserConfig> {
            override fun createFromParcel(source: Parcel): ImageChooserConfig = Builder.newBuilder()
                .setMaxImageCount(source.readInt())
                .setMaxVideoCount(source.readInt())
                .setMinVideoDuration(source.readLong())
                .setMaxVideoDuration(source.readLong())
                .setMediaType(source.readInt())
                .build()

            override fun newArray(size: Int): Array<ImageChooserConfig?> = arrayOfNulls(size)
        }

        const val MEDIA_TYPE_ALL = 0
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2
    }
}
