package com.ss.android.i18n.cache.base

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * A named cache of counts kept in SharedPreferences (one file per cache name), read into memory by
 * [load]. Made by [com.ss.android.i18n.cache.CacheConfig.Builder].
 */
class BaseCache(context: Context, val name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val counts = ConcurrentHashMap<String, Int>()

    @Volatile
    var isLoaded = false
        private set

    fun load() {
        counts.clear()
        for ((key, value) in prefs.all) {
            if (value is Int) counts[key] = value
        }
        isLoaded = true
    }

    fun clear() {
        counts.clear()
        prefs.edit().clear().apply()
    }

    fun getCount(key: String): Int = counts[key] ?: 0

    fun setCount(key: String, count: Int) {
        counts[key] = count
        prefs.edit().putInt(key, count).apply()
    }
}
