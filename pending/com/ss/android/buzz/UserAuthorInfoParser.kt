package com.ss.android.buzz

import com.ss.android.utils.GsonProvider
import com.ss.android.utils.kit.Logger

/**
 * Returns null for null input or malformed JSON; the raw input is logged.
 */
fun parseUserAuthorInfo(str: String?): UserAuthorInfo? {
    return try {
        GsonProvider.getGson().fromJson(str, UserAuthorInfo::class.java)
    } catch (exception: Exception) {
        Logger.e("ArticleModel", "parse UserAuthorInfo, wrong json: $str")
        null
    }
}
