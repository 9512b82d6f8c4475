package com.ss.android.buzz.highlight

import android.content.Context
import com.ss.android.framework.AppHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * The registered HighLightStore: the highlight counts kept in SharedPreferences ("highlight_store"),
 * read into memory by [load].
 */
object HighLightPrefStore : HighLightStore {
    private const val PREF = "highlight_store"
    private val counts = ConcurrentHashMap<String, Int>()

    @Volatile
    private var loaded = false

    private fun prefs() = AppHolder.appContext?.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    override fun load() {
        val p = prefs() ?: throw IllegalStateException("no application context")
        counts.clear()
        for ((key, value) in p.all) {
            if (value is Int) counts[key] = value
        }
        loaded = true
    }

    override fun clear() {
        counts.clear()
        prefs()?.edit()?.clear()?.apply()
    }

    fun isLoaded(): Boolean = loaded

    fun getCount(key: String): Int = counts[key] ?: 0

    fun setCount(key: String, count: Int) {
        counts[key] = count
        prefs()?.edit()?.putInt(key, count)?.apply()
    }
}
