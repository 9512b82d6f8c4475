package com.bytedance.i18n.business.video.facade.service.settings

/**
 * The video settings that the server sends: the quality asked for when a video is downloaded
 * for sharing, by download type (0 or 1), and the default quality.
 */
interface VideoInfo {
    fun getTypeOneQuality(): String?
    fun getTypeZeroQuality(): String?
    fun hasDefaultQuality(): Boolean
    fun getDefaultQuality(): String?
}
