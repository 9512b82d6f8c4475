package com.ss.android.commons.dynamic.installer.callback.state

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.util.concurrent.ConcurrentHashMap

/**
 * The one listener of the split-install manager: keeps each feature's last session status and hands
 * every state change to the registered callbacks.
 */
class StateUpdateListener : SplitInstallStateUpdatedListener {
    private val callbacks = ConcurrentHashMap<Int, StateCallback>()
    private val statuses = ConcurrentHashMap<String, Int>()
    private val runningSessions = ConcurrentHashMap<String, Int>()

    fun addCallback(id: Int, callback: StateCallback) {
        callbacks[id] = callback
    }

    fun removeCallback(id: Int) {
        callbacks.remove(id)
    }

    fun getStatus(featureName: String): Int? = statuses[featureName]

    /** The id of the session that installs [featureName] now, if one does. */
    fun getRunningSessionId(featureName: String): Int? = runningSessions[featureName]

    override fun onStateUpdate(state: SplitInstallSessionState) {
        val ended = state.status() == SplitInstallSessionStatus.INSTALLED || state.status() == SplitInstallSessionStatus.FAILED ||
            state.status() == SplitInstallSessionStatus.CANCELED
        state.moduleNames().forEach {
            statuses[it] = state.status()
            if (ended) runningSessions.remove(it) else runningSessions[it] = state.sessionId()
        }
        callbacks.values.forEach { it.onStateUpdate(state.moduleNames(), state.status(), state.errorCode()) }
    }
}
