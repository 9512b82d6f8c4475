/*
 * Tracks activities through the application's lifecycle callbacks. Creating or resuming an
 * activity moves it to the end of a weakly held list, destroying it removes it, and the top
 * activity is the last live entry. Every read and change of the list holds the instance's lock, so
 * main-thread callbacks and queries from other threads see one order.
 */
package com.ss.android.buzz.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityDelegateManagerImpl : ActivityDelegateManager, Application.ActivityLifecycleCallbacks {
    /**
     * Weak references keep this list from holding activities in memory. Cleared entries are pruned
     * on every read and every move.
     */
    private val activities = ArrayList<WeakReference<Activity>>()
    private var watched: Application? = null

    @Synchronized
    override fun init(app: Application) {
        // Calling init again with another application unregisters from the old one and clears the
        // list, so no activity of the old application stays on top.
        if (watched === app) return
        watched?.unregisterActivityLifecycleCallbacks(this)
        watched = app
        activities.clear()
        app.registerActivityLifecycleCallbacks(this)
    }

    @Synchronized
    override fun getTopActivity(): Activity? {
        activities.removeAll { it.get() == null }
        return activities.lastOrNull()?.get()
    }

    @Synchronized
    private fun moveToTop(activity: Activity) {
        // The activity's old entry is dropped before it is re-added, so each activity appears
        // once. For example, list A,B, then A resumes, gives B,A.
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)

    override fun onActivityResumed(activity: Activity) = moveToTop(activity)

    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
