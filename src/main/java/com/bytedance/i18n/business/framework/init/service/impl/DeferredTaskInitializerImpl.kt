package com.bytedance.i18n.business.framework.init.service.impl

import com.bytedance.i18n.business.framework.init.service.DeferredTaskInitializer
import com.bytedance.i18n.business.framework.init.service.InitService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.network.threadpool.ThreadPoolExecutors
import com.ss.android.utils.ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs every registered InitService once, in registration order, on the background pool (the
 * module dependencies initializer among them starts the registered ServiceStartables); one that
 * throws is reported and the rest still run.
 */
class DeferredTaskInitializerImpl : DeferredTaskInitializer {

    private val started = AtomicBoolean(false)

    override fun run() {
        if (!started.compareAndSet(false, true)) {
            return
        }
        ThreadPoolExecutors.runOnBackground(Runnable {
            for (service in ServiceLocator.loadAll(InitService::class.java)) {
                try {
                    service.initialize()
                } catch (t: Throwable) {
                    ErrorReporter.report(t)
                }
            }
        })
    }
}
