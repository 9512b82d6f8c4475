package com.bytedance.i18n.business.framework.legacy.service.sdk

import android.app.Application
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkInitializer
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.statistic.AppLog

/**
 * Every process: the analytics log (so that events are kept from the start) and the network stack's
 * set-up (each registered NetworkInitializer gets the application).
 */
class SdkInitServiceImpl : SdkInitService {
    override fun init(application: Application) {
        AppLog.getInstance(application)
        for (initializer in ServiceLocator.loadAll(NetworkInitializer::class.java)) {
            initializer.init(application)
        }
    }
}
