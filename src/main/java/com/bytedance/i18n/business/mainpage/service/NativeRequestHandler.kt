package com.bytedance.i18n.business.mainpage.service

import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap

/**
 * Requests that a page makes through the bridge and that the app answers itself, by the request's
 * key, instead of going to the network. A module registers its answer under its key.
 */
object NativeRequestHandler {
    fun interface Handler {
        fun handle(webView: WebView, callback: String?, queryData: String?): Boolean
    }

    private val handlers = ConcurrentHashMap<String, Handler>()

    fun register(key: String, handler: Handler) {
        handlers[key] = handler
    }

    /** True when a handler for [key] took the request. */
    fun handle(webView: WebView, key: String?, callback: String?, queryData: String?): Boolean {
        val handler = key?.let { handlers[it] } ?: return false
        return handler.handle(webView, callback, queryData)
    }
}
