package com.ss.android.buzz.util

import android.net.Uri

/** Reads a link's query parameters, with a default for a missing or malformed value. */
object UriParamUtils {
    private fun param(uri: Uri?, key: String): String? = try {
        uri?.getQueryParameter(key)
    } catch (e: UnsupportedOperationException) {
        null
    }

    @JvmStatic
    fun getString(uri: Uri?, key: String, defaultValue: String): String = param(uri, key) ?: defaultValue

    @JvmStatic
    fun getLong(uri: Uri?, key: String, defaultValue: Long): Long = param(uri, key)?.trim()?.toLongOrNull() ?: defaultValue

    @JvmStatic
    fun getInt(uri: Uri?, key: String, defaultValue: Int): Int = param(uri, key)?.trim()?.toIntOrNull() ?: defaultValue
}
