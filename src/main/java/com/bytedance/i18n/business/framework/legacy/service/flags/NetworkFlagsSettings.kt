package com.bytedance.i18n.business.framework.legacy.service.flags

import com.ss.android.framework.setting.SettingStore

/** The network switches, kept in SharedPreferences so a setting (or a test) can turn them on. */
object NetworkFlagsSettings : SettingStore(), NetworkFlagsProvider {
    private val http1Only = FlagModel("force_http1", false)

    override fun getPrefName(): String = "network_flags"

    override fun forceHttp1(): Boolean = http1Only.value == true

    fun setForceHttp1(value: Boolean) {
        http1Only.value = value
    }
}
