/*
 * Counts the started activities to tell when the whole app goes to the background and comes back.
 * addListener calls register each time, so the first listener hooks the monitor onto the current
 * Application. The lifecycle callbacks then move the count and notify listeners only when it goes
 * from 0 to 1 or from 1 to 0.
 */
package com.ss.android.framework.page

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ss.android.framework.AppHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app goes to the background (its last started activity stops) and comes
 * back, with the page (activity class name) where that happened. It watches the Application's
 * activities from the first getInstance on.
 */
class PageStateMonitor private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onAppBackground(page: String)
        fun onAppForeground(page: String)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var startedCount = 0
    private var watched: Application? = null

    @Synchronized
    private fun register() {
        val app = AppHolder.application ?: return
        if (watched === app) return
        watched?.unregisterActivityLifecycleCallbacks(this)
        watched = app
        startedCount = 0
        app.registerActivityLifecycleCallbacks(this)
    }

    fun addListener(listener: Listener) {
        register()
        listeners.addIfAbsent(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: only the step from 0 to 1 reports foreground, e.g. a second activity
        // starting at count 1 just raises it to 2.
        if (startedCount++ == 0) {
            listeners.forEach { it.onAppForeground(activity.javaClass.name) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop at count 0, such as of an activity started before registering, is ignored so the
        // count never goes below 0.
        if (startedCount > 0 && --startedCount == 0) {
            listeners.forEach { it.onAppBackground(activity.javaClass.name) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        private val instance = PageStateMonitor()

        @JvmStatic
        fun getInstance(): PageStateMonitor = instance
    }
}
