/*
 * Stores the server's location settings under one key of its own preference file and hands them
 * back, with a fresh default LocationConfig whenever the stored value is null; one shared instance
 * is made on the first getInstance.
 */
package com.ss.android.framework.location.config

import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

/** Stores the location settings (LocationConfig, as JSON) in "location_settings_model". */
class LocationSettingsModel private constructor() : SettingStore() {
    override fun getPrefName(): String = "location_settings_model"

    private val config: SettingHolder<LocationConfig> = SettingHolder("location_config", LocationConfig(),
        object : SettingProvider<LocationConfig> {
            // The token carries LocationConfig's type for the holder.
            override fun getTypeToken(): TypeToken<*> = object : TypeToken<LocationConfig>() {}
        })

    /** The stored config, or the defaults. */
    fun getConfig(): Any = config.value ?: LocationConfig()

    fun setConfig(value: LocationConfig?) {
        config.value = value
    }

    companion object {
        private val shared by lazy { LocationSettingsModel() }

        @JvmStatic
        fun getInstance(): LocationSettingsModel = shared
    }
}
