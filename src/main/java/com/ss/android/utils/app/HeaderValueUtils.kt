package com.ss.android.utils.app

/** Makes text fit for an HTTP header value. */
object HeaderValueUtils {
    /**
     * Drops the characters that a header value may not hold (controls other than tab, and
     * anything outside printable ASCII), as OkHttp refuses them; null stays null.
     */
    @JvmStatic
    fun sanitize(value: String?): String? {
        if (value == null) return null
        val out = StringBuilder(value.length)
        for (c in value) {
            if (c == '\t' || (c in '\u0020'..'\u007e')) out.append(c)
        }
        return out.toString().trim()
    }
}
