/*
 * Gson model of an ad's video: its size, cover image, duration, id, signature, and the tracking
 * URL lists for play and play-over. localPath is @Transient, so Gson neither reads nor writes it
 * and it is set only at runtime. hasVideo needs only an id, while isValid needs both a signature
 * and an id.
 */
package com.ss.android.application.article.buzzad.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class AdVideoInfo {
    @SerializedName("width")
    var mWidth: Int = 0

    @SerializedName("height")
    var mHeight: Int = 0

    @SerializedName("img_uri")
    var mImageUrl: String? = null

    @SerializedName("video_duration")
    var mDuration: Int = 0

    @SerializedName("video_id")
    var mId: String? = null

    @SerializedName("video_signature")
    var mSignature: String? = null

    @SerializedName("play_track_url_list")
    @JvmField
    var mPlayTrackUrlList: List<String> = ArrayList()

    @SerializedName("playover_track_url_list")
    @JvmField
    var mPlayOverTrackUrlList: List<String> = ArrayList()

    @Transient
    @JvmField
    var localPath: String? = null

    /** Whether there is a video to play. */
    fun hasVideo(): Boolean = !mId.isNullOrEmpty()

    /**
     * This is true only when mSignature and mId are both non-null and non-empty.
     */
    val isValid: Boolean
        get() = !TextUtils.isEmpty(mSignature) && !TextUtils.isEmpty(mId)

}
