package com.ss.android.utils.app

import java.util.Locale

/** The locale the app's own texts show in: the one the user picked in the app, else the device's. */
object AppLocaleHolder {
    @JvmStatic
    fun getUiLocale(): Locale = LocaleManager.getInstance().getCurrentLocale() ?: Locale.getDefault()
}
