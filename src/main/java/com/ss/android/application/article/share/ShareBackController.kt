package com.ss.android.application.article.share

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * Watches the activity that started a share: once it was left (the other app came up) and is shown
 * again, [onBack] runs, and [hasShared] tells whether the user stayed away at least [minAwayMillis]
 * (time enough to send the share rather than to back out at once).
 */
class ShareBackController(
    activity: Activity,
    private val onBack: () -> Unit,
    private val minAwayMillis: Long = DEFAULT_MIN_AWAY_MILLIS
) {
    private val activityRef = WeakReference(activity)
    private val application: Application = activity.application
    private var leftAt = 0L
    private var started = false

    @Volatile
    private var shared = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(a: Activity) {
            if (a === activityRef.get() && leftAt == 0L) leftAt = SystemClock.elapsedRealtime()
        }

        override fun onActivityResumed(a: Activity) {
            if (a !== activityRef.get() || leftAt == 0L) return
            shared = SystemClock.elapsedRealtime() - leftAt >= minAwayMillis
            leftAt = 0L
            onBack()
        }

        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(a: Activity) = Unit
        override fun onActivityStopped(a: Activity) = Unit
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(a: Activity) {
            if (a === activityRef.get()) release()
        }
    }

    fun start() {
        if (started) return
        started = true
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun hasShared(): Boolean = shared

    fun release() {
        if (!started) return
        started = false
        application.unregisterActivityLifecycleCallbacks(callbacks)
    }

    companion object {
        const val DEFAULT_MIN_AWAY_MILLIS = 3000L
    }
}

/** The share-back watch of the app: a [ShareBackController] per share. */
class DefaultShareBackService : ShareBackService {
    override fun create(activity: Activity, onBack: () -> Unit): ShareBackController? =
        if (activity.isFinishing) null else ShareBackController(activity, onBack)
}
