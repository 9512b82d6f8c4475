package com.bytedance.i18n.business.framework.init.service.impl

import android.content.Context
import com.bytedance.i18n.business.framework.init.service.SettingsProvider
import com.bytedance.i18n.business.framework.init.service.SettingsProviderService
import com.ss.android.framework.AppHolder
import org.json.JSONObject
import org.json.JSONTokener

/** The settings are the entries of the "app_settings" preferences (see AppSettingsServiceImpl). */
class SettingsProviderServiceImpl : SettingsProviderService {

    override fun getProvider(): SettingsProvider = object : SettingsProvider {
        override fun loadSettings(): JSONObject {
            val json = JSONObject()
            val prefs = AppHolder.appContext
                ?.getSharedPreferences(AppSettingsServiceImpl.PREFS, Context.MODE_PRIVATE) ?: return json
            for ((key, value) in prefs.all) {
                // A JSON object or list setting is kept as JSON, so the model reads it as such.
                json.put(key, (value as? String)?.takeIf { it.startsWith("{") || it.startsWith("[") }
                    ?.let { runCatching { JSONTokener(it).nextValue() }.getOrNull() } ?: value)
            }
            return json
        }
    }
}
