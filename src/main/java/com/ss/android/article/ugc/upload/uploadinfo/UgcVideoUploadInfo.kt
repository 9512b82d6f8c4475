package com.ss.android.article.ugc.upload.uploadinfo

import android.os.Parcel
import android.os.Parcelable

/**
 * The video a video post uploads: its file, size, duration in milliseconds and the cover image
 * file. [songInfo] is the JSON of the music put on the video (with "song_id" and "trace_id"), if
 * any.
 */
data class UgcVideoUploadInfo(
    val videoPath: String,
    val width: Int,
    val height: Int,
    val duration: Long,
    val coverPath: String?,
    val songInfo: String? = null
) : Parcelable {

    /** The server's id of the uploaded video, set by the upload step; not parceled. */
    var videoId: String? = null

    /** The upload's extra JSON (an edited post's video sends its duration in seconds); not parceled. */
    private var extraJson: String? = null

    fun setExtra(extra: String?) {
        extraJson = extra
    }

    fun getExtra(): String? = extraJson

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(duration)
        parcel.writeString(coverPath)
        parcel.writeString(songInfo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcVideoUploadInfo> {
        override fun createFromParcel(parcel: Parcel): UgcVideoUploadInfo = UgcVideoUploadInfo(parcel)

        override fun newArray(size: Int): Array<UgcVideoUploadInfo?> = arrayOfNulls(size)
    }
}
