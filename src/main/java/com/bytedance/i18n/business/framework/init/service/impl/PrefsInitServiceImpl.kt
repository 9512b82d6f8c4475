package com.bytedance.i18n.business.framework.init.service.impl

import android.content.Context
import com.bytedance.i18n.business.framework.init.service.PrefsInitService
import com.ss.android.framework.AppHolder

/**
 * Opens the preference files that the start reads, so that Android loads them from disk (on its
 * own thread) before the first read needs them.
 */
class PrefsInitServiceImpl : PrefsInitService {
    override fun init() {
        val context = AppHolder.appContext ?: return
        for (name in PRELOADED) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }

    companion object {
        private val PRELOADED = arrayOf(AppSettingsServiceImpl.PREFS, "appsflyer-data")
    }
}
