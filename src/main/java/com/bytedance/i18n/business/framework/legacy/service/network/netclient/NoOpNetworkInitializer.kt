/*
 * Implements NetworkInitializer with no effect: init and start do nothing, and isEnabled always
 * returns false.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.app.Application

class NoOpNetworkInitializer : NetworkInitializer {
    override fun init(application: Application) {
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun start() {
    }
}
