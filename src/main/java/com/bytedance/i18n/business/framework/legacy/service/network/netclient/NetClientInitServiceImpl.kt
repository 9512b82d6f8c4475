package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.app.Application
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.network.NetworkClient

/**
 * Points the app's NetworkClient at the provider's HTTP client, then runs the registered network
 * initializers (start only for those that are enabled). Runs once per process.
 */
class NetClientInitServiceImpl : NetClientInitService {
    @Volatile
    private var done = false

    override fun init(application: Application) {
        if (done) return
        done = true
        ServiceLocator.getServiceOrNull(NetClientProvider::class.java)?.let {
            NetworkClient.setNetClient(it.getNetClient())
        }
        for (initializer in ServiceLocator.getServices(NetworkInitializer::class.java)) {
            initializer.init(application)
            if (initializer.isEnabled()) {
                initializer.start()
            }
        }
    }
}
