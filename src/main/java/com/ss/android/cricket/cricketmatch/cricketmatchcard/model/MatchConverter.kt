package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Turns a match card's data into the JSON text of the buzz_match table, and back.
 */
class MatchConverter {
    fun toJson(match: JsonObject?): String? = match?.toString()

    /** Null for null or text that is not a JSON object. */
    fun fromJson(json: String?): JsonObject? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }
}
