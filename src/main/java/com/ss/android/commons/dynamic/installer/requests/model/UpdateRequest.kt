package com.ss.android.commons.dynamic.installer.requests.model

import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.requests.types.InstallRequest

/**
 * Updates a legacy feature: a deferred update hands the old modules to the device to remove when it
 * sees fit (and succeeds once handed over); else the feature installs again now.
 */
class UpdateRequest(featureName: String) : InstallRequest(featureName) {
    private var deferredUpdate = false

    fun setDeferredUpdate(deferred: Boolean) = apply { deferredUpdate = deferred }

    override fun start() {
        if (deferredUpdate) {
            DynamicInstaller.sGlobalManager.deferredUninstall(moduleNames)
            finish(true)
        } else {
            startSession()
        }
    }
}
