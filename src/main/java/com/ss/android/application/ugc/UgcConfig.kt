package com.ss.android.application.ugc

import com.google.gson.annotations.SerializedName

/**
 * The posting limits and switches that the server sends (the UGC config); the defaults stand
 * until it has sent them. Durations are in milliseconds, sizes in bytes.
 */
data class UgcConfig(
    @SerializedName("max_image_count") val maxImageCount: Int = 9,
    @SerializedName("max_video_count") val maxVideoCount: Int = 1,
    @SerializedName("max_video_duration") val maxVideoDuration: Long = 5 * 60 * 1000L,
    @SerializedName("min_video_duration") val minVideoDuration: Long = 1000L,
    @SerializedName("max_title_length") val maxTitleLength: Int = 2000,
    @SerializedName("enable_watermark") val isWatermarkEnabled: Boolean = true,
    @SerializedName("video_bitrate") val videoBitrate: Int = 4_000_000,
    @SerializedName("enable_hardware_encode") val isHardwareEncodeEnabled: Boolean = true,
    @SerializedName("max_upload_size") val maxUploadSize: Long = 500L * 1024 * 1024,
    @SerializedName("max_video_width") val maxVideoWidth: Int? = null,
    @SerializedName("music_switch") val musicSwitch: Int? = null,
    @SerializedName("max_topic_count") val maxTopicCount: Int? = null,
    @SerializedName("enable_draft") val isDraftEnabled: Boolean? = null
)
