package com.ss.android.utils.app

import java.util.Locale

/** The locale the app shows its content in, and the region it serves. */
object AppLocaleUtils {
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()

    /** The region as a locale whose language is the region's code in lower case ("id", "in", ...). */
    @JvmStatic
    fun getRegionLocale(): Locale = Locale(Locale.getDefault().country.lowercase(Locale.ROOT))
}
