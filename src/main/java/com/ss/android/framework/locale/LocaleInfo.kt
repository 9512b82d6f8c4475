package com.ss.android.framework.locale

/**
 * One locale that the app offers: its code (such as "en" or "pt-BR") and the name shown for it.
 */
data class LocaleInfo(val locale: String, val displayName: String)
