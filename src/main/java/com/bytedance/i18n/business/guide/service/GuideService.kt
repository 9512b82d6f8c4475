package com.bytedance.i18n.business.guide.service

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ss.android.application.app.guide.GuideTask
import java.util.ArrayDeque

/**
 * Shows the app's guides one at a time. [submit] queues a guide; it shows (its action runs on the
 * main thread) once the guide before it has stayed its duration. The queue and the share params
 * are the app's, the same for every implementation.
 */
interface GuideService {

    fun submit(task: GuideTask) = GuideQueue.submit(task)

    /** The share params of the sign-in that a guide opens; kept until the next sign-in guide. */
    fun setShareParams(params: Any?) {
        GuideQueue.shareParams = params
    }

    fun getShareParams(): Any? = GuideQueue.shareParams
}

/**
 * The queue behind [GuideService]: guides run in the order submitted, each after the previous
 * one's duration.
 */
internal object GuideQueue {
    private const val TAG = "GuideService"
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val pending = ArrayDeque<GuideTask>()
    private var showing = false

    @Volatile
    var shareParams: Any? = null

    fun submit(task: GuideTask) {
        synchronized(pending) { pending.add(task) }
        handler.post { showNext() }
    }

    private fun showNext() {
        if (showing) return
        val task = synchronized(pending) { pending.poll() } ?: return
        showing = true
        try {
            task.action?.run()
        } catch (e: Exception) {
            Log.w(TAG, "guide failed", e)
        }
        handler.postDelayed({
            showing = false
            showNext()
        }, task.duration.coerceAtLeast(0))
    }
}
