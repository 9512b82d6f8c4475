package com.ss.android.framework.retrofit.cronet

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.ttnet_wrapper.api.CronetApi
import com.ss.android.commons.dynamic.installer.DynamicInstaller

object CronetHelper {
    /**
     * make sure cronet is installed.
     */
    @JvmStatic
    fun ensureInstalled() {
        // Only starts an install when the feature is absent, so repeated calls do not start it
        // again.
        if (!DynamicInstaller.isFeatureInstalled("cronet_dynamic")) {
            DynamicInstaller.startInstall("cronet_dynamic")
        }
    }

    /**
     * return true when cronet is installed.
     */
    @JvmStatic
    fun isInstalled(): Boolean {
        return DynamicInstaller.isFeatureInstalled("cronet_dynamic")
    }

    /**
     * return cronet api if cronet is installed.
     */
    @JvmStatic
    fun getApi(): CronetApi? {
        // Null both when the feature is not installed and when no CronetApi service is registered.
        return if (isInstalled()) {
            ServiceLocator.getServiceOrNull(CronetApi::class.java)
        } else {
            null
        }
    }
}
