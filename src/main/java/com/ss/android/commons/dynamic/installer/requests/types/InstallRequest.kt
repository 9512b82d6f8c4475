/*
 * Subclasses decide in start whether to finish at once or call startSession, which registers a
 * StateCallback with DynamicInstaller under a fresh id and then asks the global manager to install
 * the feature's modules. Either the session's ending state or the start failure unregisters the
 * callback and calls finish, which the finished flag lets run only once.
 */
package com.ss.android.commons.dynamic.installer.requests.types

import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.callback.state.StateCallback
import com.ss.android.commons.dynamic.installer.listener.InstallListener
import com.ss.android.commons.dynamic.installer.listener.InstallResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * A request about one feature (install, download, update, cancel), for the modules the feature is
 * made of. Started once; its listener and the host's build context hear the result once.
 */
abstract class InstallRequest(val featureName: String) {
    private var listener: InstallListener? = null
    private val finished = AtomicBoolean(false)

    fun setListener(listener: InstallListener): InstallRequest = apply { this.listener = listener }

    abstract fun start()

    /** The modules of the feature. */
    protected val moduleNames: List<String> get() = DynamicInstaller.getDependencyFeatureNames(featureName)

    /** Starts an install session of the feature's modules; the request ends with the session. */
    protected fun startSession() {
        val names = moduleNames
        // Ids come from one counter shared by all requests, so two requests do not share a
        // callback slot.
        val id = callbackIds.incrementAndGet()
        DynamicInstaller.registerCallback(id, object : StateCallback {
            override fun onStateUpdate(featureNames: List<String>, status: Int, errorCode: Int) {
                // Updates of other sessions pass through every callback; only an ending update
                // covering all this request's modules, e.g. names [a, b] against featureNames [a,
                // b, c], ends it.
                if (featureNames.containsAll(names) && status in ENDED) {
                    DynamicInstaller.unregisterCallback(id)
                    finish(status == SplitInstallSessionStatus.INSTALLED, errorCode)
                }
            }
        })
        DynamicInstaller.sGlobalManager.startInstall(
            SplitInstallRequest.newBuilder().apply { names.forEach { addModule(it) } }.build()
        ).addOnFailureListener { e ->
            DynamicInstaller.unregisterCallback(id)
            // A start failure that is not a SplitInstallException is reported as INTERNAL_ERROR.
            finish(false, (e as? SplitInstallException)?.errorCode ?: SplitInstallErrorCode.INTERNAL_ERROR)
        }
    }

    protected fun finish(success: Boolean, errorCode: Int = 0) {
        // Both the state callback and the failure listener may reach here; the first caller wins
        // and later calls return.
        if (!finished.compareAndSet(false, true)) {
            return
        }
        val result = InstallResult(moduleNames, success, errorCode)
        DynamicInstaller.sBuildContext.onInstallResult(result)
        listener?.onResult(result)
    }

    private companion object {
        val callbackIds = AtomicInteger()
        val ENDED = setOf(SplitInstallSessionStatus.INSTALLED, SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED)
    }
}
