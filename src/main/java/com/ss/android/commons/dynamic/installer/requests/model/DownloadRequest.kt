package com.ss.android.commons.dynamic.installer.requests.model

import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.requests.types.InstallRequest

/**
 * Downloads a feature: a deferred download is handed to the device to install when it sees fit (and
 * succeeds once it is handed over); else the feature installs now, unless it is installed and the
 * install is not forced.
 */
class DownloadRequest(featureName: String) : InstallRequest(featureName) {
    private var forceInstall = false
    private var deferredInstall = false

    fun setForceInstall(force: Boolean) = apply { forceInstall = force }

    fun setDeferredInstall(deferred: Boolean) = apply { deferredInstall = deferred }

    override fun start() {
        when {
            deferredInstall -> {
                DynamicInstaller.sGlobalManager.deferredInstall(moduleNames)
                finish(true)
            }
            !forceInstall && DynamicInstaller.areFeaturesInstalled(moduleNames) -> finish(true)
            else -> startSession()
        }
    }
}
