package com.ss.android.common.util

import org.json.JSONObject

/** Checks on the "ext json" strings that links carry. */
object ExtJsonUtils {
    /** Whether [json] is a JSON object holding [key]; an empty or broken string holds none. */
    @JvmStatic
    fun check(json: String?, key: String): Boolean {
        if (json.isNullOrEmpty()) return false
        return try {
            JSONObject(json).has(key)
        } catch (e: Exception) {
            false
        }
    }
}
