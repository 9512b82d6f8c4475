package com.bytedance.i18n.business.framework.legacy.service.settings

import com.ss.android.framework.setting.SettingStore

/**
 * The YouTube switch, kept in the app's settings store under "youtube_enabled" (the server's
 * settings write it there); on by default.
 */
class YoutubeSettingsServiceImpl : YoutubeSettingsService {
    override fun isYoutubeEnabled(): Boolean = Store.youtubeEnabled.value

    override fun setYoutubeEnabled(enabled: Boolean) {
        Store.youtubeEnabled.value = enabled
    }

    private object Store : SettingStore() {
        val youtubeEnabled = FlagModel("youtube_enabled", true)
    }
}
