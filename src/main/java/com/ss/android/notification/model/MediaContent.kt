/*
 * Gson model of a notification's media: an audio list and a thumbnail URL, both private and
 * nullable.
 */
package com.ss.android.notification.model

import com.google.gson.annotations.SerializedName

class MediaContent {

    @SerializedName(value = "audio_list")
    private var audio_list: List<Any>? = null

    @SerializedName(value = "ref_thumb_url")
    private var ref_thumb_url: String? = null

}
