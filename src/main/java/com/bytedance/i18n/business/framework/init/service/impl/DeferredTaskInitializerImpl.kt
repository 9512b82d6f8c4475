package com.bytedance.i18n.business.framework.init.service.impl

import com.bytedance.i18n.business.framework.init.service.DeferredTaskInitializer
import com.bytedance.i18n.business.framework.init.service.ServiceStartable
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.network.threadpool.ThreadPoolExecutors
import com.ss.android.utils.ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts every registered ServiceStartable once, in registration order, on the background pool;
 * one that throws is reported and the rest still start.
 */
class DeferredTaskInitializerImpl : DeferredTaskInitializer {

    private val started = AtomicBoolean(false)

    override fun run() {
        if (!started.compareAndSet(false, true)) {
            return
        }
        ThreadPoolExecutors.runOnBackground(Runnable {
            for (startable in ServiceLocator.loadAll(ServiceStartable::class.java)) {
                try {
                    startable.start()
                } catch (t: Throwable) {
                    ErrorReporter.report(t)
                }
            }
        })
    }
}
