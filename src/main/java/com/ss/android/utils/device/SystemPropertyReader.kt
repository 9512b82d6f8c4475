package com.ss.android.utils.device

import android.annotation.SuppressLint

/**
 * Reads Android system properties (`ro.*` and the like) through the hidden `android.os.SystemProperties`;
 * when the platform refuses the lookup, the caller's default comes back.
 */
class SystemPropertyReader {

    /** The property as an Int; [default] when it is unset, not a number, or cannot be read. */
    fun getInt(key: String, default: Int): Int? {
        val raw = get(key) ?: return default
        return raw.trim().toIntOrNull() ?: default
    }

    /** The property's text, or null when it is unset or cannot be read. */
    @SuppressLint("PrivateApi")
    fun get(key: String): String? {
        return try {
            val cls = Class.forName("android.os.SystemProperties")
            val value = cls.getMethod("get", String::class.java).invoke(null, key) as? String
            if (value.isNullOrEmpty()) null else value
        } catch (t: Throwable) {
            null
        }
    }
}
