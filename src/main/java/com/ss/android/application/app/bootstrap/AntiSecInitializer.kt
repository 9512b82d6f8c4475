/*
 * Builds a parameter provider for the AntiSecStrategy service and starts that service with it. The
 * provider's getters look up the platform id, cookie, device id, install id, level and on/off
 * setting each time they are called, so nothing is cached here. antiSec.init receives the same
 * provider twice: once when init() runs and again on every account refresh. Once init() has
 * registered its listener, each app log config update passes the provider to updateConfig.
 */
package com.ss.android.application.app.bootstrap

import com.bytedance.i18n.business.framework.init.service.AppInitTask
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment
import com.bytedance.i18n.business.framework.push.service.AppLogConfigService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.antisec.AntiSecStrategy
import com.ss.android.antisec.SdkParamsProvider
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.account.business.view.AccountListener
import com.ss.android.article.ugc.config.UgcUrlProvider
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.statistic.AppLog
import com.ss.android.framework.AppHolder
import com.ss.android.host.AppInfoProvider
import com.ss.android.host.AppInfoProvider as HostContextProvider

/**
 * 初始化 AntiSec
 */
class AntiSecInitializer : AppInitTask {
    private var antiSec = ServiceLocator.getService(AntiSecStrategy::class.java)
    private val antiSecConfig = object : SdkParamsProvider() {
        override fun getPlatformId(): Long = ServiceLocator.getService(AppInfoProvider::class.java).getPlatformId().toLong()

        // Returns null when the network environment has no cookie manager. Otherwise it returns
        // the formatted cookie for the UGC base URL, or an empty string when formatting gives
        // null.
        override fun getCookie(): String? {
            return ServiceLocator.getService(NetworkEnvironment::class.java)
                    .getCookieManager()
                    ?.let { cookieManager ->
                        ServiceLocator.getService(NetworkEnvironment::class.java)
                                .formatCookie(cookieManager.getCookie(UgcUrlProvider.getBaseUrl(AppHolder.app))) ?: ""
                    }
        }

        override fun getDeviceId(): String? = ServiceLocator.getService(DeviceIdService::class.java).getDeviceId()

        override fun getInstallId(): String? = ServiceLocator.getService(DeviceIdService::class.java).getInstallId()

        // The level comes from the same strategy object this provider is handed to, using the
        // default mode.
        override fun getLevel(): Int = antiSec.getLevel(AntiSecStrategy.AntiSecMode.getDefault())

        override fun isEnabled(): Boolean = BuzzSPModel.enableAntiSecSdk.value

    }

    init {
        // The listener is registered at construction, so an account refresh can call antiSec.init
        // before init() has run.
        SpipeData.instance().addAccountListener(object : AccountListener {
            override fun onAccountRefresh(flag0: Boolean, flag: Int, accountUser: AccountUser?) {
                antiSec.init(ServiceLocator.getService(HostContextProvider::class.java).getContext(), antiSecConfig)
            }

        })
    }

    override fun init() {
        antiSec.init(ServiceLocator.getService(HostContextProvider::class.java).getContext(), antiSecConfig)
        ServiceLocator.getService(AppLogConfigService::class.java).addAppLogConfigUpdateListener(object : AppLog.ConfigUpdateListener {

            override fun onConfigUpdate() {
                antiSec.updateConfig(antiSecConfig, ServiceLocator.getService(HostContextProvider::class.java).getContext())
            }

            // Remote config updates are ignored; only onConfigUpdate pushes the provider again.
            override fun onRemoteConfigUpdate(updated: Boolean) {}

        })
    }

}
