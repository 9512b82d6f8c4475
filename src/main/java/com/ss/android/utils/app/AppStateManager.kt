/*
 * Counts started activities to tell whether the app is in the foreground, and tells listeners when
 * the count goes from zero to one or back. Until init has registered it with AppHolder's
 * application, no callbacks arrive and isForeground stays false.
 */
package com.ss.android.utils.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ss.android.framework.AppHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether the app is in the foreground, from the started activities; listeners hear each change.
 * [init] registers it with the application once.
 */
class AppStateManager private constructor() : Application.ActivityLifecycleCallbacks {
    interface Listener {
        fun onAppStateChanged(foreground: Boolean)
    }

    @Volatile
    private var registered = false
    private var startedCount = 0
    private val listeners = CopyOnWriteArrayList<Listener>()

    @Synchronized
    fun init() {
        if (registered) return
        // Without an application yet, init returns unregistered, so a later call can still
        // register.
        val app = AppHolder.application ?: return
        app.registerActivityLifecycleCallbacks(this)
        registered = true
    }

    fun isForeground(): Boolean = startedCount > 0

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old count, so only the first started activity reports
        // true.
        if (startedCount++ == 0) listeners.forEach { it.onAppStateChanged(true) }
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going below zero when a stop has no matching start, such
        // as an activity started before registration.
        if (startedCount > 0 && --startedCount == 0) listeners.forEach { it.onAppStateChanged(false) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        private val instance = AppStateManager()

        @JvmStatic
        fun getInstance(): AppStateManager = instance
    }
}
