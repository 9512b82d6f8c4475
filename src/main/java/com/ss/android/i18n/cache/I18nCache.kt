package com.ss.android.i18n.cache

import android.content.Context
import com.ss.android.framework.AppHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * A small key-value cache of the current user's data, kept per user id in SharedPreferences
 * ("i18n_cache_<user id>"). [setUserId] switches to that user's values.
 */
class I18nCache private constructor() {
    @Volatile
    private var userId: String = "0"

    @Volatile
    private var initialized = false

    private val memory = ConcurrentHashMap<String, String>()

    private fun prefs() = AppHolder.appContext?.getSharedPreferences("i18n_cache_$userId", Context.MODE_PRIVATE)

    /** Reads the current user's values; with [clear] the stored values are dropped first. */
    @Synchronized
    fun init(clear: Boolean) {
        if (clear) prefs()?.edit()?.clear()?.apply()
        reload()
        initialized = true
    }

    @Synchronized
    fun setUserId(id: String) {
        if (id == userId && initialized) return
        userId = id
        reload()
    }

    fun getUserId(): String = userId

    fun isInitialized(): Boolean = initialized

    fun get(key: String): String? = memory[key]

    @Synchronized
    fun put(key: String, value: String) {
        memory[key] = value
        prefs()?.edit()?.putString(key, value)?.apply()
    }

    private fun reload() {
        memory.clear()
        prefs()?.all?.forEach { (k, v) -> if (v is String) memory[k] = v }
    }

    companion object {
        private val instance = I18nCache()

        @JvmStatic
        fun getInstance(): I18nCache = instance
    }
}
