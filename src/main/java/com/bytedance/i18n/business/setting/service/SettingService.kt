package com.bytedance.i18n.business.setting.service

/** A settings page: shows its settings again after they changed (for example after a sign-in). */
interface SettingService {
    fun refresh()
}
