package com.bytedance.i18n.business.framework.init.service

import com.ss.android.framework.setting.SettingStore

/** The app version a stored value was last kept for, so that values can start over after an upgrade. */
interface AppInfoService {
    fun getSavedVersionCode(): Int

    fun setSavedVersionCode(versionCode: Int)
}

/** The registered AppInfoService, kept in the "app_info" preferences (0 until a version is saved). */
class AppInfoServiceImpl : SettingStore(), AppInfoService {
    private val savedVersionCode = ShareSdkSettings("saved_version_code", 0)

    override fun getPrefName(): String = "app_info"

    override fun getSavedVersionCode(): Int = savedVersionCode.value ?: 0

    override fun setSavedVersionCode(versionCode: Int) {
        savedVersionCode.value = versionCode
    }
}
