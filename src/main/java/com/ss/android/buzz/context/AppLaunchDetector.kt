package com.ss.android.buzz.context

import android.content.Context
import com.ss.android.framework.AppHolder

/**
 * Counts the app's launches in its own preferences file; markLaunched is called once per cold
 * start, in the main process.
 */
object AppLaunchDetector {
    private const val PREF = "app_launch_detector"
    private const val KEY_COUNT = "launch_count"

    @Volatile
    private var launchedThisProcess = false

    private fun prefs() = AppHolder.appContext?.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    /** Counts this launch; a second call in the same process counts nothing. */
    @JvmStatic
    fun markLaunched() {
        if (launchedThisProcess) return
        launchedThisProcess = true
        val p = prefs() ?: return
        p.edit().putInt(KEY_COUNT, p.getInt(KEY_COUNT, 0) + 1).apply()
    }

    /** The launches counted so far, this one included once markLaunched has run. */
    @JvmStatic
    fun launchCount(): Int = prefs()?.getInt(KEY_COUNT, 0) ?: 0

    /** True on the first launch after install. */
    @JvmStatic
    fun isFirstLaunch(): Boolean = launchCount() <= 1
}
