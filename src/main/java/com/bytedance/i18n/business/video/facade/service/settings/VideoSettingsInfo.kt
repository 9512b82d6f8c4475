package com.bytedance.i18n.business.video.facade.service.settings

import com.ss.android.framework.setting.SettingStore

/**
 * [VideoInfo] read from the video settings file, where the settings update writes the share
 * download qualities; a quality not set reads as null.
 */
class VideoSettingsInfo : SettingStore(), VideoInfo {

    override fun getPrefName(): String = "video_settings"

    override fun getTypeOneQuality(): String? = getSharedPreferences().getString("share_download_type_one_quality", null)

    override fun getTypeZeroQuality(): String? = getSharedPreferences().getString("share_download_type_zero_quality", null)

    override fun hasDefaultQuality(): Boolean = !getDefaultQuality().isNullOrEmpty()

    override fun getDefaultQuality(): String? = getSharedPreferences().getString("share_download_default_quality", null)
}
