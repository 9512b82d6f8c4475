package com.ss.android.article.ugc.upload.service

/**
 * The names the events give a post's view and comment levels (see BuzzGroupPermission): 1
 * everyone, 2 friends (mutual followers), 3 followers, 4 only the poster.
 */
object PrivilegeUtils {

    @JvmStatic
    fun toPrivilegeName(level: Int): String = when (level) {
        1 -> "public"
        2 -> "friends"
        3 -> "followers"
        4 -> "private"
        else -> "unknown"
    }

    @JvmStatic
    fun privilegeName(level: Int): String = toPrivilegeName(level)
}
