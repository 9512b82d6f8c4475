package com.ss.android.ttvideo.wrapper

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's side of the video engine: keeps the application context that players are made with and
 * the engine options (option id to value) that each new player is given.
 */
object VideoEngineWrapper {
    @Volatile
    private var appContext: Context? = null

    private val options = ConcurrentHashMap<Int, Int>()

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun isInitialized(): Boolean = appContext != null

    fun getContext(): Context? = appContext

    /** Takes the options of [config]; those it does not name keep their values. */
    fun applyEngineConfig(config: Map<Int, Int>?) {
        if (config != null) {
            options.putAll(config)
        }
    }

    fun getEngineOptions(): Map<Int, Int> = HashMap(options)
}
