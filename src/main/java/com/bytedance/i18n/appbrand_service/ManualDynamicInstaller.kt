package com.bytedance.i18n.appbrand_service

/**
 * Installs a feature module on demand. [install] runs [onInstall] once for the module that
 * [getModuleName] names; an empty name means nothing to install.
 */
abstract class ManualDynamicInstaller {
    @Volatile
    var isInstalled = false
        private set

    abstract fun getModuleName(): String

    abstract fun onInstall()

    fun install() {
        if (isInstalled || getModuleName().isEmpty()) return
        synchronized(this) {
            if (!isInstalled) {
                onInstall()
                isInstalled = true
            }
        }
    }
}
