package com.bytedance.i18n.business.framework.legacy.service.settings

/**
 * Whether YouTube videos may play in the app. Videos of type 1 are always YouTube videos; type 2
 * videos count as YouTube videos only while this setting is on.
 */
interface YoutubeSettingsService {
    fun isYoutubeEnabled(): Boolean

    fun setYoutubeEnabled(enabled: Boolean)
}
