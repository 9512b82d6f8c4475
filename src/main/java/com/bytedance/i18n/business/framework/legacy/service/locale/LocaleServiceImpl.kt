/*
 * Implements AgeGateService with no locale behaviour: every callback ignores its arguments, every
 * array or list query returns empty, isRtl returns false and normalizeLocale gives "en".
 */
package com.bytedance.i18n.business.framework.legacy.service.locale

import android.content.Context
import com.ss.android.framework.locale.LocaleInfo

class LocaleServiceImpl : AgeGateService {
    override fun onLocaleSelected(position: String, language: String, region: String) {
    }

    override fun onPositionChanged(position: String) {
    }

    override fun getDefaultLocales(): Array<String> {
        return arrayOf()
    }

    override fun getLocaleInfos(context: Context): List<LocaleInfo> {
        return listOf()
    }

    override fun onAttach(context: Context?) {
    }

    override fun getSupportedLocales(): Array<String> {
        return arrayOf()
    }

    override fun isRtl(): Boolean {
        return false
    }

    /**
     * Returns "en" for any input, including an empty string, so a caller never gets its own locale
     * back.
     */
    override fun normalizeLocale(locale: String): String {
        return "en"
    }

    override fun onLocaleChanged(context: Context, locale: String, oldLocale: String, position: String) {
    }

    /**
     * The context, supportedLocales and exclude are all ignored; the result is empty even when
     * supportedLocales is not.
     */
    override fun filterLocales(
        context: Context,
        supportedLocales: Array<String>,
        exclude: Boolean
    ): List<String> {
        return listOf()
    }
}
