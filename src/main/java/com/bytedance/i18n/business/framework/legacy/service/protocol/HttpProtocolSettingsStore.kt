package com.bytedance.i18n.business.framework.legacy.service.protocol

import com.ss.android.framework.setting.SettingStore

/** The http switch, kept in SharedPreferences (a debug setting or a test turns it on). */
object HttpProtocolSettingsStore : SettingStore(), HttpProtocolSettings {
    private val httpForced = FlagModel("http_forced", false)

    override fun getPrefName(): String = "http_protocol_settings"

    override fun isHttpForced(): Boolean = httpForced.value == true

    fun setHttpForced(value: Boolean) {
        httpForced.value = value
    }
}
