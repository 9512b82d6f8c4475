/*
 * Keeps a lock-guarded list of waiting triggers and a lifecycle hook installed once.
 * registerTrigger adds to the list and then installs the hook, and each resume picks the triggers
 * under the lock but runs them after releasing it.
 */
package com.bytedance.i18n.business.framework.legacy.service.statistic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ss.android.framework.AppHolder
import com.ss.android.utils.ErrorReporter

/**
 * Watches the Application's activities (from the first registerTrigger on) and, when one resumes,
 * fires every waiting trigger that accepts it; a fired trigger is dropped. A trigger that throws is
 * reported and dropped too.
 */
class StatisticStartServiceImpl : StatisticStartService {

    /**
     * Guarded by its own monitor, and each trigger's shouldTrigger is called while that lock is
     * held.
     */
    private val waiting = ArrayList<StartTrigger>()
    private var watching = false

    override fun registerTrigger(trigger: StartTrigger) {
        synchronized(waiting) { waiting.add(trigger) }
        watch()
    }

    private fun watch() {
        if (watching) {
            return
        }
        // watching is set only once an Application exists, so a call made while AppHolder has none
        // installs nothing and a later registerTrigger tries again.
        val app = AppHolder.application ?: return
        watching = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = onResumed(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    private fun onResumed(activity: Activity) {
        // Only resumes fire triggers, so one registered after the current activity resumed waits
        // for the next resume; a trigger added twice is accepted twice and runs twice.
        val due = synchronized(waiting) {
            val accepted = waiting.filter { it.shouldTrigger(activity) }
            waiting.removeAll(accepted)
            accepted
        }
        for (trigger in due) {
            try {
                trigger.onTrigger(activity)
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }
    }
}
