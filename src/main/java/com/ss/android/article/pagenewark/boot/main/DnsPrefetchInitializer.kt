/*
 * Launch initializer that schedules host pinging after a delay and overrides getHostNames with a
 * host list chosen by region.
 */
package com.ss.android.article.pagenewark.boot.main

import android.app.Application
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.network.threadpool.ThreadPoolExecutors

class DnsPrefetchInitializer : AppLaunchInitializer() {

    override fun execute(app: Application?) {
        // The ping is posted with a 7000 delay on the thread-pool handler instead of running
        // during launch itself.
        ThreadPoolExecutors.getHandler().postDelayed({ scheduleHostPing() }, 7000)
    }

    companion object {
        private val domainsDefault = arrayOf(
                "api-primary.example/dnsprefetch",
                "web-primary.example/dnsprefetch",
                "img-primary.example",
                "static-primary.example",
                "pic-primary.example"
        )

        private val domainsSg = arrayOf(
                "api-secondary.example/dnsprefetch",
                "web-secondary.example/dnsprefetch",
                "img-secondary.example",
                "static-secondary.example",
                "pic-secondary.example"
        )
    }

    override fun getHostNames(): Array<String> {
        val gate = ServiceLocator.loadFirst(FeatureGate::class.java)
        // Both lists hold five entries. FeatureGate is looked up on each call, so the choice
        // follows its current region answer.
        return if (gate.isSecondaryRegion()) domainsSg else domainsDefault
    }
}
