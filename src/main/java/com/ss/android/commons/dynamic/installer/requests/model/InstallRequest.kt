package com.ss.android.commons.dynamic.installer.requests.model

import com.ss.android.commons.dynamic.installer.DynamicInstaller

/**
 * Installs a feature that is not installed yet. The options say how the install shows itself
 * (progress, a confirmation, silently) and whether downloaded modules install at once; the
 * device's installer takes them as given.
 */
class InstallRequest(featureName: String) :
    com.ss.android.commons.dynamic.installer.requests.types.InstallRequest(featureName) {
    var showProgress = true
        private set
    var autoInstall = false
        private set
    var silent = false
        private set
    var showConfirm = true
        private set

    fun showProgress(show: Boolean) = apply { showProgress = show }

    fun autoInstall(auto: Boolean) = apply { autoInstall = auto }

    fun silent(silent: Boolean) = apply { this.silent = silent }

    fun showConfirm(show: Boolean) = apply { showConfirm = show }

    override fun start() {
        if (DynamicInstaller.areFeaturesInstalled(moduleNames)) finish(true) else startSession()
    }
}
