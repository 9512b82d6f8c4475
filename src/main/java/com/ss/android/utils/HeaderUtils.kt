package com.ss.android.utils

/** Reads HTTP headers, whose names are matched without regard to case. */
object HeaderUtils {
    @JvmStatic
    fun getValue(headers: Map<String, String>?, name: String): String? =
        headers?.entries?.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
}
