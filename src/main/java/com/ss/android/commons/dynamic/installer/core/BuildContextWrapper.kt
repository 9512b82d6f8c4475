package com.ss.android.commons.dynamic.installer.core

import com.ss.android.commons.dynamic.installer.DynamicBuildContext
import com.ss.android.commons.dynamic.installer.listener.InstallResult
import org.json.JSONObject

/** The host's build context as the installer holds it: a failing host callback is logged, not thrown. */
class BuildContextWrapper(private val base: DynamicBuildContext) : DynamicBuildContext by base {
    override fun sendEvent(eventName: String, params: JSONObject) {
        try {
            base.sendEvent(eventName, params)
        } catch (e: Exception) {
            base.logException("sendEvent $eventName failed", e)
        }
    }

    override fun onInstallResult(result: InstallResult) {
        try {
            base.onInstallResult(result)
        } catch (e: Exception) {
            base.logException("onInstallResult failed", e)
        }
    }
}
