package com.ss.android.application.social.impl

import org.json.JSONObject

/**
 * Fills a share text template: each "{key}" takes the value of that key in the given values, or
 * else the string of that key at the top of the app's settings JSON; other placeholders stay.
 */
object ShareTextFormatter {
    private val PLACEHOLDER = Regex("\\{([A-Za-z0-9_]+)\\}")

    @JvmStatic
    fun format(template: String?, settingsJson: String?, values: Map<String, String>?): String? {
        if (template == null) {
            return null
        }
        val settings = try {
            if (settingsJson.isNullOrEmpty()) null else JSONObject(settingsJson)
        } catch (e: Exception) {
            null
        }
        return PLACEHOLDER.replace(template) { match ->
            val key = match.groupValues[1]
            values?.get(key) ?: settings?.optString(key)?.takeIf { settings.has(key) } ?: match.value
        }
    }
}
