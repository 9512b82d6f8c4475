package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.app.Application

/**
 * Sets up the network stack at start: init with the application, then start when enabled.
 */
interface NetworkInitializer {
    fun init(application: Application)

    fun isEnabled(): Boolean

    fun start()
}
