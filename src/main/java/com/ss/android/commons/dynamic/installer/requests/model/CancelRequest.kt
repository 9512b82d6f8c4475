package com.ss.android.commons.dynamic.installer.requests.model

import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.requests.types.InstallRequest

/** Cancels the running install session of a feature; fails when none runs. */
class CancelRequest(featureName: String) : InstallRequest(featureName) {
    override fun start() {
        val sessionId = DynamicInstaller.getRunningSessionId(featureName)
        if (sessionId != null) {
            DynamicInstaller.sGlobalManager.cancelInstall(sessionId)
        }
        finish(sessionId != null)
    }
}
