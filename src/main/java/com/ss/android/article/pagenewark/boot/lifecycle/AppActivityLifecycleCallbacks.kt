package com.ss.android.article.pagenewark.boot.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the app's activities as they live: the created ones in order (the last is the top one)
 * and how many are started, so [isForeground] tells whether the app is on screen.
 */
class AppActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(WeakReference(activity)) }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
    }

    companion object {
        private val activities = ArrayList<WeakReference<Activity>>()

        @Volatile
        private var startedCount = 0

        /** The last created activity that is still alive, or null. */
        @JvmStatic
        fun topActivity(): Activity? = synchronized(activities) {
            activities.lastOrNull { it.get() != null }?.get()
        }

        /** Whether an activity of the app is started. */
        @JvmStatic
        fun isForeground(): Boolean = startedCount > 0
    }
}
