package com.ss.android.application.article.article

import android.content.Context
import java.util.Locale

/**
 * Short forms of counts for the feed and detail pages: below 1,000 the number itself, then K, M
 * and B with one decimal that is dropped when it is zero. For example 999 gives "999", 1,250
 * gives "1.2K" and 3,000,000 gives "3M".
 */
object CountFormatter {

    @JvmStatic
    fun format(count: Long): String = format(null, count)

    @JvmStatic
    fun format(count: Int): String = format(null, count.toLong())

    @JvmStatic
    fun format(context: Context?, count: Int): String = format(context, count.toLong())

    /** The context only chooses the locale of the decimal point. */
    @JvmStatic
    fun format(context: Context?, count: Long): String {
        val locale = context?.resources?.configuration?.locale ?: Locale.getDefault()
        val abs = Math.abs(count)
        val sign = if (count < 0) "-" else ""
        return when {
            abs < 1_000L -> count.toString()
            abs < 1_000_000L -> sign + shorten(abs, 1_000L, locale) + "K"
            abs < 1_000_000_000L -> sign + shorten(abs, 1_000_000L, locale) + "M"
            else -> sign + shorten(abs, 1_000_000_000L, locale) + "B"
        }
    }

    @JvmStatic
    fun formatCount(context: Context?, count: Int): String = format(context, count.toLong())

    @JvmStatic
    fun formatCount(context: Context?, count: Long): String = format(context, count)

    // One decimal, rounded down so that 999,999 never reads as "1000K".
    private fun shorten(value: Long, unit: Long, locale: Locale): String {
        val tenths = value * 10 / unit
        return if (tenths % 10 == 0L) {
            (tenths / 10).toString()
        } else {
            String.format(locale, "%.1f", tenths / 10.0)
        }
    }
}

/** [CountFormatter.formatCount]. */
fun formatCount(context: Context?, count: Int): String = CountFormatter.formatCount(context, count)
