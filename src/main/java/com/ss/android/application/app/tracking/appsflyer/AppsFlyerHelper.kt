package com.ss.android.application.app.tracking.appsflyer

import android.content.Context

/**
 * The app's AppsFlyer bookkeeping, in the "appsflyer-data" preferences: how many times the app
 * reported itself active and when it last did.
 */
object AppsFlyerHelper {
    const val PREFS = "appsflyer-data"
    private const val KEY_ACTIVE_COUNT = "app_active_count"
    private const val KEY_LAST_ACTIVE = "last_app_active_time"

    @JvmStatic
    fun onAppActive(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit()
            .putInt(KEY_ACTIVE_COUNT, prefs.getInt(KEY_ACTIVE_COUNT, 0) + 1)
            .putLong(KEY_LAST_ACTIVE, System.currentTimeMillis())
            .apply()
    }

    @JvmStatic
    fun getActiveCount(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_ACTIVE_COUNT, 0)
}
