package com.ss.android.helolayer.manager

import android.content.Context
import com.ss.android.framework.AppHolder

/**
 * The install time and launch count that layer frequency rules read. Each recorder counts one
 * launch when it is made (the controller makes one per process), in the "helo_layer_launch"
 * preferences.
 */
class LaunchRecorder {
    val installTime: Long
    val launchCount: Int

    init {
        val context = AppHolder.appContext
        installTime = try {
            context?.packageManager?.getPackageInfo(context.packageName, 0)?.firstInstallTime ?: 0L
        } catch (e: Exception) {
            0L
        }
        val prefs = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        launchCount = (prefs?.getInt(KEY_LAUNCH_COUNT, 0) ?: 0) + 1
        prefs?.edit()?.putInt(KEY_LAUNCH_COUNT, launchCount)?.apply()
    }

    companion object {
        private const val PREFS = "helo_layer_launch"
        private const val KEY_LAUNCH_COUNT = "launch_count"
    }
}
