package com.ss.android.uilib.base

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext

/**
 * One job per activity, cancelled when the activity is destroyed, so that coroutines launched in
 * `ActivityCoroutineScope.of(activity) + dispatcher` stop with the page. A context that is not
 * (and does not wrap) a lifecycle-owning activity gets a job that is never cancelled here.
 */
object ActivityCoroutineScope {

    private val jobs = WeakHashMap<LifecycleOwner, Job>()

    @JvmStatic
    fun of(context: Context?): CoroutineContext {
        val owner = findOwner(context) ?: return SupervisorJob()
        synchronized(jobs) {
            jobs[owner]?.let { if (it.isActive) return it }
        }
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // Anything launched for a destroyed page is cancelled at once.
            return Job().apply { cancel() }
        }
        val job = SupervisorJob()
        synchronized(jobs) {
            jobs[owner] = job
        }
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    synchronized(jobs) {
                        jobs.remove(source)
                    }
                    job.cancel()
                }
            }
        }
        // Lifecycle observers must be added on the main thread.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            lifecycle.addObserver(observer)
        } else {
            android.os.Handler(android.os.Looper.getMainLooper()).post { lifecycle.addObserver(observer) }
        }
        return job
    }

    @JvmStatic
    fun from(context: Context?): CoroutineContext = of(context)

    @JvmStatic
    fun getScope(context: Context?): CoroutineContext = of(context)

    @JvmStatic
    fun contextOf(context: Context?): CoroutineContext = of(context)

    @JvmStatic
    fun getCoroutineContext(context: Context?): CoroutineContext = of(context)

    private fun findOwner(context: Context?): LifecycleOwner? {
        var current = context
        while (current != null) {
            if (current is LifecycleOwner) {
                return current
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
