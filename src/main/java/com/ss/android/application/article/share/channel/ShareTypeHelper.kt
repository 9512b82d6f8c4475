package com.ss.android.application.article.share.channel

/** The names of the share channels that web pages' share links use, by channel id. */
object ShareTypeHelper {
    private val names = mapOf(
        0 to "facebook", 1 to "twitter", 2 to "messenger", 3 to "whatsapp", 4 to "line", 5 to "message",
        6 to "email", 7 to "system", 13 to "copy", 18 to "system", 24 to "kakaotalk", 25 to "kakaostory",
        26 to "band", 27 to "facebookstory"
    )

    /** "unknown" for an id outside the table. */
    @JvmStatic
    fun getShareTypeString(shareType: Int): String = names[shareType] ?: "unknown"
}
