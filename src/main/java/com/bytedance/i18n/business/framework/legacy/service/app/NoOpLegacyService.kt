/*
 * Implements LegacyService with no effect: register and setState discard their input, and getState
 * always returns 0.
 */
package com.bytedance.i18n.business.framework.legacy.service.app

class NoOpLegacyService : LegacyService {
    override fun register(packageName: String, cb: LegacyCallback) {
    }

    override fun getState(): Int {
        return 0
    }

    override fun setState(state: Int) {
    }
}
