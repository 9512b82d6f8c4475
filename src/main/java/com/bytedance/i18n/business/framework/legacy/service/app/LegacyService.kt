package com.bytedance.i18n.business.framework.legacy.service.app

/**
 * Legacy app state: a state number, and callbacks registered per package name.
 */
interface LegacyService {
    fun register(packageName: String, cb: LegacyCallback)

    fun getState(): Int

    fun setState(state: Int)
}
