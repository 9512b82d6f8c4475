package com.bytedance.i18n.business.framework.legacy.service.sdk

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkInitializer
import com.bytedance.i18n.locator.ServiceLocator

/** The main process starts the network stack: each registered NetworkInitializer that is enabled. */
class MainProcessSdkServiceImpl : MainProcessSdkService {
    override fun init() {
        for (initializer in ServiceLocator.loadAll(NetworkInitializer::class.java)) {
            if (initializer.isEnabled()) {
                initializer.start()
            }
        }
    }
}
