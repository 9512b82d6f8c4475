/*
 * Declares legacy settings that are set up with a Context, plus an enabled switch, two URL
 * resolvers, the language, the aid and the supported locales.
 */
package com.bytedance.i18n.business.framework.legacy.service.settings

import android.content.Context

interface LegacySettings {
    fun init(context: Context)

    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)

    fun resolveUrl(url: String): String
    fun resolveSecondaryUrl(url: String): String

    fun getLanguage(): String

    /** The app's id in its own URL scheme ("snssdk<aid>"). */
    fun getAid(): Int
    fun getSupportedLocales(): List<String>

    companion object
}
