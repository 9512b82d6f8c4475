package com.ss.android.article.ugc.quicksend.model

import org.json.JSONArray

/** Stores the text lists of a queued post's row as JSON arrays. */
class PublishConverter {
    fun listToString(list: List<String>?): String? = list?.let { JSONArray(it).toString() }

    /** A null or unreadable column gives an empty list. */
    fun stringToList(text: String?): List<String> = try {
        val array = JSONArray(text ?: "[]")
        List(array.length()) { array.optString(it) }
    } catch (e: Exception) {
        emptyList()
    }
}
