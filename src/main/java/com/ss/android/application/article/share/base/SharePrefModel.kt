package com.ss.android.application.article.share.base

import com.ss.android.framework.setting.SettingStore

/**
 * The share settings kept on the device: whether shares go through the share SDK
 * ([enableShareSDK] 1) and the theme mode of the share panel.
 */
class SharePrefModel private constructor() : SettingStore() {

    override fun getPrefName() = "share_pref_model"

    /** 1: shares go through the share SDK first (see ShareServiceLocator). */
    val enableShareSDK = IntPreference("enable_share_sdk", 0)

    val themeMode = IntPreference("share_theme_mode", 0)

    fun getThemeMode(): Int = themeMode.value

    companion object {
        private val shared by lazy { SharePrefModel() }

        @JvmStatic
        fun getInstance(): SharePrefModel = shared
    }
}
