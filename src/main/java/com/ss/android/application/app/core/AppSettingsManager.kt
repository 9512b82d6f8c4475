package com.ss.android.application.app.core

import com.bytedance.i18n.business.framework.init.service.SettingsProvider
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ConnectionStatusProvider
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.utils.ErrorReporter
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

    /** The loaded settings read as the server settings model (its defaults before load). */
    @Volatile
    var settingsConfig: SettingsConfig = SettingsConfig()
        private set

    /**
     * Reads the settings from the provider, then the model from them; the model's network values
     * go to the connection store, its search settings and search config to their stores. A
     * settings value that does not fit the model is reported, and the model keeps its defaults.
     */
    fun load() {
        provider?.let { settings = it.loadSettings() }
        settingsConfig = try {
            SettingsConfig.parseFromJson(settings)
        } catch (e: RuntimeException) {
            ErrorReporter.report(e)
            SettingsConfig()
        }
        ServiceLocator.getServiceOrNull(ConnectionStatusProvider::class.java)?.setSettings(settingsConfig)
        com.ss.android.application.app.search.SearchSettingStore.syncSettings(settingsConfig)
        settingsConfig.searchConfig?.let { com.ss.android.buzz.BuzzSharedPrefModel.searchConfig.value = it }
    }

    fun getString(key: String, defaultValue: String?): String? =
        if (settings.has(key)) settings.optString(key, defaultValue) else defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = settings.optBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = settings.optInt(key, defaultValue)
}
