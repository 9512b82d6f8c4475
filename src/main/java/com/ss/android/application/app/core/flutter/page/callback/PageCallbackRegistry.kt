package com.ss.android.application.app.core.flutter.page.callback

import java.util.concurrent.ConcurrentHashMap

/** The [PageCallback] of each open Flutter page, by the page's route; the page's opener registers it. */
object PageCallbackRegistry {
    private val callbacks = ConcurrentHashMap<String, PageCallback>()

    @JvmStatic
    fun register(route: String, callback: PageCallback) {
        callbacks[route] = callback
    }

    @JvmStatic
    fun routes(): Map<String, PageCallback> = callbacks

    @JvmStatic
    fun remove(route: String) {
        callbacks.remove(route)
    }
}
