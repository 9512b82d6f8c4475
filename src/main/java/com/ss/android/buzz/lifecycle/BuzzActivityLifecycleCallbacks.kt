package com.ss.android.buzz.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock

/**
 * Adds up the time the app spends in the foreground (from its first started activity to its last
 * stopped one), in the "buzz_usage" preferences: the total and the number of sessions.
 */
class BuzzActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var sessionStart = 0L

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) {
            sessionStart = SystemClock.elapsedRealtime()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) {
            val prefs = activity.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            prefs.edit()
                .putLong(KEY_FOREGROUND_MS, prefs.getLong(KEY_FOREGROUND_MS, 0L) + (SystemClock.elapsedRealtime() - sessionStart))
                .putInt(KEY_SESSIONS, prefs.getInt(KEY_SESSIONS, 0) + 1)
                .apply()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        const val PREFS = "buzz_usage"
        const val KEY_FOREGROUND_MS = "foreground_ms"
        const val KEY_SESSIONS = "sessions"
    }
}
