/*
 * Ties UGC helpers to each attached activity. On the main dispatcher, an activity that is not
 * destroyed gets a lifecycle observer and a UgcDynamicFeatureReceiver, both stored under its
 * hashCode. The observer is added to the activity's lifecycle, and the receiver is registered with
 * the InstallController's filter. On ON_DESTROY the observer unregisters the receiver, removes
 * itself and drops both map entries. Effect preloading and UGC clearing run for every non-null
 * activity. The other user callbacks are empty, apart from flushUgcState, which flushes a
 * PublishListener only if the locator has one.
 */
package com.ss.android.application

import android.content.BroadcastReceiver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.ugc.cyrorex.InstallController
import com.ss.android.article.ugc.upload.PublishListener
import com.ss.android.buzz.ugcclear.UgcClearHelper
import com.ss.android.buzz.util.VeEffectPreloadManager
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.slideback.SlideBackManager
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.context.IUserContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuzzUgcUserContext : IUserContext {

    private val logTag = "BuzzUGCUserContext"
    // Keyed by the activity's hashCode.
    private val receivers = hashMapOf<Int, BroadcastReceiver>()
    /**
     * An entry is added on attach and removed only by the matching ON_DESTROY cleanup.
     */
    private val lifecycleObservers = hashMapOf<Int, LifecycleObserver>()

    override fun onUserIdChanged(userId: String?) {}

    override fun flushUgcState() {
        ServiceLocator.getOrNull(PublishListener::class.java)?.flush()
    }

    override fun onLocaleChanged(locale: String) {}

    override fun onActivityAttached(activity: AppCompatActivity?) {
        // A null activity does nothing, not even the preload or the clear.
        activity?.apply {
            CoroutineScope(ThreadPools.getMainDispatcher()).launch {
                // A destroyed activity gets no observer or receiver.
                if (!DimensionUtils.isActivityDestroyed(this@apply)) {
                    val index = this@apply.hashCode()
                    // The observer has to be stored before the lookup on the next line can find
                    // it.
                    addLifecycleObserver(index)
                    val lifecycleObserver = findLifecycleObserver(index)
                    lifecycleObserver?.run {
                        try {
                            lifecycle.addObserver(lifecycleObserver)
                        } catch (e: Exception) {
                            // A failure here is only reported, and the receiver step below still
                            // runs.
                            ErrorReporter.report("$logTag thread ${Thread.currentThread().name} exception ${e.toString()}")
                        }
                    }

                    try {
                        // A new receiver is made on each call, so attaching the same activity
                        // again replaces the earlier map entry.
                        storeReceiver(index)
                        findReceiver(index)?.apply {
                            registerReceiver(this, ServiceLocator.get(InstallController::class.java).installFilter)
                        }
                    } catch (e: Throwable) {
                        ErrorReporter.report("$logTag thread ${Thread.currentThread().name} exception ${e.toString()}")
                    }
                }
            }
            // This runs outside the coroutine and does not depend on the destroyed check.
            VeEffectPreloadManager.preload(this)

            UgcClearHelper.clearAllUgc(this)
        }
    }

    override fun onSessionIdChanged(sessionId: String?) {
    }

    override fun onLastActiveTime(lastActiveTime: Long) {
    }

    override fun getPriority(): IUserContext.Priority = IUserContext.Priority.LOW

    override fun onLogout() {}

    private fun storeReceiver(key: Int) {
        val receiver = run {
            val r = UgcDynamicFeatureReceiver()
            r
        }
        receivers[key] = receiver
    }

    /**
     * The observer takes over the key so that on destroy it can match its owner and clear the
     * entries for that key.
     */
    private fun addLifecycleObserver(key: Int) {
        val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                // Cleanup runs for the destroyed activity itself when its hashCode matches the key;
                // otherwise an error is reported and both map entries remain.
                (owner as? AppCompatActivity)?.apply {
                    if (hashCode() == key) {
                        try {
                            // A failed unregister is ignored so that the observer removal and map
                            // cleanup still happen.
                            unregisterReceiver(findReceiver(key))
                        } catch (e: Exception) {
                        }
                        findLifecycleObserver(key)?.run {
                            lifecycle.removeObserver(this)
                        }
                        receivers.remove(key)
                        lifecycleObservers.remove(key)
                        return
                    }
                }
                // This is reached when the owner is not an AppCompatActivity or its hashCode
                // differs from the key; nothing is removed.
                ErrorReporter.report("$logTag mainActivityLifeCycleObserver mainActivity == null || mainActivity.hashCode() != index !")
            }
        }
        lifecycleObservers[key] = lifecycleObserver
    }

    private fun findReceiver(key: Int) = receivers[key]

    private fun findLifecycleObserver(key: Int) = lifecycleObservers[key]
}
