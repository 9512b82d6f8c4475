package com.ss.android.utils.app

import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder

/** URL query helpers: encoding, a query string from a map, and a map from a URL's query. */
object UrlParamUtils {
    /** The value form-encoded in UTF-8 ("" for null). */
    @JvmStatic
    fun encode(value: String?): String = if (value == null) "" else URLEncoder.encode(value, "UTF-8")

    /** key=value pairs joined with '&', keys and values encoded with [encoding]; empty keys are left out. */
    @JvmStatic
    fun format(params: Map<String, String?>?, encoding: String?): String {
        if (params == null) return ""
        val enc = encoding ?: "UTF-8"
        val sb = StringBuilder()
        for ((k, v) in params) {
            if (k.isEmpty()) continue
            if (sb.isNotEmpty()) sb.append('&')
            sb.append(URLEncoder.encode(k, enc)).append('=').append(URLEncoder.encode(v ?: "", enc))
        }
        return sb.toString()
    }

    /** Puts the decoded query parameters of [url] into [out] (the first value of a repeated key wins). */
    @JvmStatic
    @Throws(IOException::class)
    fun parseQuery(url: String, out: MutableMap<String, String>) {
        val q = url.indexOf('?')
        if (q < 0) return
        var query = url.substring(q + 1)
        val hash = query.indexOf('#')
        if (hash >= 0) query = query.substring(0, hash)
        try {
            for (pair in query.split('&')) {
                if (pair.isEmpty()) continue
                val eq = pair.indexOf('=')
                val key = URLDecoder.decode(if (eq < 0) pair else pair.substring(0, eq), "UTF-8")
                val value = if (eq < 0) "" else URLDecoder.decode(pair.substring(eq + 1), "UTF-8")
                if (key.isNotEmpty() && !out.containsKey(key)) out[key] = value
            }
        } catch (e: IllegalArgumentException) {
            throw IOException("bad query in $url", e)
        }
    }
}
