package com.bytedance.i18n.business.framework.legacy.service.settings.impl

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.business.framework.legacy.service.settings.LegacySettings
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.framework.AppHolder
import com.ss.android.utils.app.LocaleManager

/**
 * The settings of the old settings sync, kept in the "legacy_settings" preferences: whether the legacy switches
 * (the client A/B test among them) are on, and the locales that the server supports. URLs that name only a path
 * are resolved against the app's API host (the secondary one for the i16 paths).
 */
class LegacySettingsImpl : LegacySettings {

    @Volatile
    private var context: Context? = null

    private fun prefs(): SharedPreferences? =
        (context ?: AppHolder.appContext)?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** Off until the settings sync turns it on. */
    override fun isEnabled(): Boolean = prefs()?.getBoolean(KEY_ENABLED, false) ?: false

    override fun setEnabled(enabled: Boolean) {
        prefs()?.edit()?.putBoolean(KEY_ENABLED, enabled)?.apply()
    }

    override fun resolveUrl(url: String): String =
        if (isPath(url)) BaseUrls.httpsIUrl(url) else url

    override fun resolveSecondaryUrl(url: String): String =
        if (isPath(url)) BaseUrls.i16Url(url) else url

    override fun getAid(): Int = UrlGlobals.regionId

    override fun getLanguage(): String =
        LocaleManager.getInstance().currentLocale?.language.orEmpty()

    /**
     * The locales that the server supports ("in_id", "en", ...), as the settings sync stored them (comma
     * separated); until it has, the build's region.
     */
    override fun getSupportedLocales(): List<String> {
        val stored = prefs()?.getString(KEY_SUPPORTED_LOCALES, null)
        if (!stored.isNullOrBlank()) {
            return stored.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        }
        return listOfNotNull(UrlGlobals.region?.takeIf { it.isNotEmpty() })
    }

    private fun isPath(url: String) = url.startsWith("/") && !url.startsWith("//")

    companion object {
        const val PREFS = "legacy_settings"
        const val KEY_ENABLED = "enabled"
        const val KEY_SUPPORTED_LOCALES = "supported_locales"
    }
}
