package com.ss.android.utils.kit.string

import android.net.Uri
import java.util.Locale

/**
 * String helpers. isEmpty and equal treat null like Android's TextUtils does.
 */
object StringUtils {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /** Both null counts as equal; null and "" do not. */
    @JvmStatic
    fun equal(a: String?, b: String?): Boolean = if (a == null) b == null else a == b

    /**
     * The decoded query parameter, or null when the uri is null, opaque (mailto:...) or lacks the
     * key.
     */
    @JvmStatic
    fun getParameterString(uri: Uri?, key: String?): String? {
        if (uri == null || key.isNullOrEmpty()) {
            return null
        }
        return try {
            uri.getQueryParameter(key)
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    /** "{k1=v1, k2=v2}" in the map's own order; "null" for a null map. */
    @JvmStatic
    fun mapToString(map: Map<*, *>?): String {
        if (map == null) {
            return "null"
        }
        return map.entries.joinToString(", ", "{", "}") { "${it.key}=${it.value}" }
    }

    /** "m:ss" under an hour, "h:mm:ss" from an hour on; negative values count as 0. */
    @JvmStatic
    fun milliSecondsToTimer(milliseconds: Long): String {
        val totalSeconds = if (milliseconds < 0) 0 else milliseconds / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /** The trimmed string as a long, or defaultValue when it is empty or not a number. */
    @JvmStatic
    fun string2Long(text: String?, defaultValue: Long): Long {
        if (text.isNullOrBlank()) {
            return defaultValue
        }
        return text.trim().toLongOrNull() ?: defaultValue
    }
}
