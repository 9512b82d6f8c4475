package com.ss.android.application.app.core

import com.bytedance.i18n.business.framework.init.service.SettingsProvider
import org.json.JSONObject

/**
 * The app settings in memory: load reads them from the provider once set; the getters read the
 * loaded values (their defaults before load or for a missing key).
 */
class AppSettingsManager {

    private var provider: SettingsProvider? = null

    @Volatile
    private var settings = JSONObject()

    fun setProvider(provider: SettingsProvider?) {
        this.provider = provider
    }

    fun load() {
        provider?.let { settings = it.loadSettings() }
    }

    fun getString(key: String, defaultValue: String?): String? =
        if (settings.has(key)) settings.optString(key, defaultValue) else defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = settings.optBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = settings.optInt(key, defaultValue)
}
