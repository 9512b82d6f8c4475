package com.ss.android.framework.page

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ss.android.framework.AppHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows which page (activity) is in front: a page is entered when it resumes and left when it
 * pauses; the app is in the background while no activity is started. Listeners hear each enter
 * and leave with the page's id (its class name). It registers on the Application on first use.
 */
class PageTracker private constructor() : Application.ActivityLifecycleCallbacks {

    interface PageListener {
        fun onPageEnter(id: String)
        fun onPageLeave(id: String)
    }

    private val listeners = CopyOnWriteArrayList<PageListener>()

    @Volatile
    private var startedCount = 0

    @Volatile
    private var registeredOn: Application? = null

    @Volatile
    var currentPage: String? = null
        private set

    /** Registers the tracker on [app]'s activity callbacks (once per Application). */
    fun attach(app: Application?) {
        if (app == null || registeredOn === app) return
        synchronized(this) {
            if (registeredOn === app) return
            registeredOn?.unregisterActivityLifecycleCallbacks(this)
            app.registerActivityLifecycleCallbacks(this)
            registeredOn = app
            startedCount = 0
        }
    }

    fun addListener(listener: PageListener) {
        attach(AppHolder.appContext as? Application)
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: PageListener) {
        listeners.remove(listener)
    }

    fun isInBackground(): Boolean = startedCount <= 0

    private fun pageId(activity: Activity) = activity.javaClass.name

    override fun onActivityResumed(activity: Activity) {
        val id = pageId(activity)
        currentPage = id
        listeners.forEach { it.onPageEnter(id) }
    }

    override fun onActivityPaused(activity: Activity) {
        val id = pageId(activity)
        listeners.forEach { it.onPageLeave(id) }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val shared by lazy { PageTracker() }

        @JvmStatic
        fun getInstance(): PageTracker = shared
    }
}
