package com.ss.android.helolayer.manager

import android.content.Context
import com.ss.android.framework.AppHolder
import com.ss.android.helolayer.config.ShowCountWriterDelegate
import com.ss.android.helolayer.config.b.ViewShowCountBean
import com.ss.android.network.threadpool.backgroundExecutor

/**
 * How often layers were shown, in the "helo_layer_show" preferences: a count per layer type (for
 * each type's maximum) and a count of limited shows in the current day (for the overall limit);
 * [reset] starts a new day's count once the day has changed. Each type's count goes to the layer
 * config store's show_count table as well (off the main thread).
 */
class ShowRecordManager {

    class Record(val type: Int, val count: Int)

    /** Read from the running Application each time (a new one in tests). */
    private val prefs
        get() = AppHolder.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getRecord(type: Int): Record = Record(type, prefs?.getInt(KEY_TYPE + type, 0) ?: 0)

    /** The layer config store's show_count table, which keeps each type's count too. */
    private val countWriter by lazy { ShowCountWriterDelegate() }

    fun record(type: Int) {
        val p = prefs ?: return
        val count = p.getInt(KEY_TYPE + type, 0) + 1
        p.edit()
            .putInt(KEY_TYPE + type, count)
            .putInt(KEY_DAY_COUNT, p.getInt(KEY_DAY_COUNT, 0) + 1)
            .apply()
        backgroundExecutor.execute { countWriter.save(ViewShowCountBean(type, count)) }
    }

    /** True while fewer than [MAX_SHOWS_PER_DAY] limited layers were shown today. */
    fun checkLimit(): Boolean {
        val p = prefs ?: return true
        return p.getLong(KEY_DAY, 0L) != today() || p.getInt(KEY_DAY_COUNT, 0) < MAX_SHOWS_PER_DAY
    }

    fun reset() {
        val p = prefs ?: return
        if (p.getLong(KEY_DAY, 0L) != today()) {
            p.edit().putLong(KEY_DAY, today()).putInt(KEY_DAY_COUNT, 0).apply()
        }
    }

    private fun today(): Long = System.currentTimeMillis() / DAY_MS

    companion object {
        private const val PREFS = "helo_layer_show"
        private const val KEY_TYPE = "type_"
        private const val KEY_DAY = "day"
        private const val KEY_DAY_COUNT = "day_count"
        private const val DAY_MS = 24L * 60 * 60 * 1000
        private const val MAX_SHOWS_PER_DAY = 3
    }
}
