package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.ss.android.framework.setting.SettingStore

/** The registered NetworkSettingsService, kept in SharedPreferences (off until the server turns it on). */
object NetworkSettings : SettingStore(), NetworkSettingsService {
    private val videoEngineConfigEnabled = FlagModel("video_engine_config_enabled", false)

    override fun getPrefName(): String = "network_settings"

    override fun isVideoEngineConfigEnabled(): Boolean = videoEngineConfigEnabled.value ?: false

    fun setVideoEngineConfigEnabled(enabled: Boolean) = videoEngineConfigEnabled.setValue(enabled)
}
