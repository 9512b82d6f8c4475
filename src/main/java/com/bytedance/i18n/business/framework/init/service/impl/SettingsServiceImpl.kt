package com.bytedance.i18n.business.framework.init.service.impl

import android.content.Context
import com.bytedance.i18n.business.framework.init.service.InitSettings
import com.bytedance.i18n.business.framework.init.service.SettingsService
import com.ss.android.framework.AppHolder

/** The start settings from the "app_settings" preferences: "amp_open_type" (default 0, the app's own page). */
class SettingsServiceImpl : SettingsService {
    override fun getSettings(): InitSettings = InitSettings().apply {
        ampOpenType = AppHolder.appContext?.getSharedPreferences(AppSettingsServiceImpl.PREFS, Context.MODE_PRIVATE)
            ?.getInt("amp_open_type", 0) ?: 0
    }
}
