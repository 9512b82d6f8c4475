/*
 * Parses a JSON string into a UserAuthorInfo with the shared Gson instance.
 */
package com.ss.android.buzz

import com.ss.android.utils.GsonProvider
import com.ss.android.utils.kit.Logger

fun parseUserAuthorInfo(json: String?): UserAuthorInfo? {
    return try {
        GsonProvider.getGson().fromJson(json, UserAuthorInfo::class.java)
    } catch (exception: Exception) {
        // Any parse failure passes the raw json to Logger.e and returns null.
        Logger.e("ArticleModel", "parse UserAuthorInfo, wrong json: $json")
        null
    }
}

/** The parser as callers name it: the same parse as [parseUserAuthorInfo]. */
object UserAuthorInfoParser {
    @JvmStatic
    fun parseUserAuthorInfo(json: String?): UserAuthorInfo? = com.ss.android.buzz.parseUserAuthorInfo(json)
}
