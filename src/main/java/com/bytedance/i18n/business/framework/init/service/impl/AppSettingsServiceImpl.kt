/*
 * Reads two settings from private SharedPreferences on every call. Each getter falls back to its
 * default when the app context is not set yet or the key is absent.
 */
package com.bytedance.i18n.business.framework.init.service.impl

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.business.framework.init.service.AppSettingsService
import com.ss.android.framework.AppHolder

/**
 * The settings kept in the "app_settings" preferences, where the settings sync stores them:
 * "inflate_mode" (default "default_inflate") and "tiktok_feature_disabled" (default false).
 */
class AppSettingsServiceImpl : AppSettingsService {

    /**
     * Gives null while AppHolder.appContext is null, which makes both getters return their
     * defaults.
     */
    private fun prefs(): SharedPreferences? =
        AppHolder.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun getInflateMode(): String =
        prefs()?.getString(KEY_INFLATE_MODE, null) ?: DEFAULT_INFLATE_MODE

    override fun isTikTokFeatureDisabled(): Boolean =
        prefs()?.getBoolean(KEY_TIKTOK_DISABLED, false) ?: false

    /**
     * PREFS and DEFAULT_INFLATE_MODE are public because the preload, prefs-init and
     * settings-provider services reuse them.
     */
    companion object {
        const val PREFS = "app_settings"
        const val KEY_INFLATE_MODE = "inflate_mode"
        const val KEY_TIKTOK_DISABLED = "tiktok_feature_disabled"
        const val DEFAULT_INFLATE_MODE = "default_inflate"
    }
}
