/*
 * Gson model of a published video: each property maps to the JSON key in its SerializedName
 * annotation, and the nested Thumbnail holds the cover image with its size, key-frame timestamp
 * and user-choice flag.
 */
package com.ss.android.article.ugc.publish.video

import com.google.gson.annotations.SerializedName

data class UgcVideoInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("thumbnail")
    val thumbnail: Thumbnail,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("site")
    val site: String? = null,
    //视频类型
    @SerializedName("play_type")
    val playType: Int = 1) {
    /**
     * setByUser is an Int, not a Boolean, matching the JSON by_user field; timestamp is a Long.
     */
    data class Thumbnail(
        @SerializedName("uri")
        val uri: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        // 关键帧时间戳
        @SerializedName("timestamp")
        val timestamp: Long,
        //是否为用户选中的封面
        @SerializedName("by_user")
        val setByUser: Int
    )
}
