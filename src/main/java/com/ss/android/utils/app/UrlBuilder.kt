package com.ss.android.utils.app

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Builds a URL from a base and query parameters, in the order they were added. Names and values
 * are UTF-8 url-encoded; a parameter with a null value is left out.
 */
class UrlBuilder() {

    private var baseUrl: String? = null
    private val params = ArrayList<Pair<String, String>>()

    constructor(url: String?) : this() {
        baseUrl = url
    }

    fun setUrl(url: String?) {
        baseUrl = url
    }

    fun addParam(name: String, value: String?) {
        if (value != null) {
            params.add(Pair(name, value))
        }
    }

    fun addParam(name: String, value: Int) {
        params.add(Pair(name, value.toString()))
    }

    fun addParam(name: String, value: Long) {
        params.add(Pair(name, value.toString()))
    }

    fun addParam(name: String, value: Double) {
        params.add(Pair(name, value.toString()))
    }

    /** The base URL with the parameters appended ("?" or "&" as the base needs); "" with no base. */
    fun build(): String {
        val base = baseUrl ?: ""
        if (params.isEmpty()) {
            return base
        }
        val sb = StringBuilder(base)
        var separator = when {
            !base.contains('?') -> '?'
            base.endsWith("?") || base.endsWith("&") -> null
            else -> '&'
        }
        for ((name, value) in params) {
            if (separator != null) {
                sb.append(separator)
            }
            sb.append(encode(name)).append('=').append(encode(value))
            separator = '&'
        }
        return sb.toString()
    }

    override fun toString(): String = build()

    private fun encode(text: String): String {
        return try {
            URLEncoder.encode(text, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            text
        }
    }
}
