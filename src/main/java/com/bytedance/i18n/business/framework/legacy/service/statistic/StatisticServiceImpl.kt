package com.bytedance.i18n.business.framework.legacy.service.statistic

import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.common.applog.TeaAgent

/**
 * The registered StatisticService: sets up the AppLog header with the app's context when that was
 * not done yet, and makes sure the device ids exist.
 */
class StatisticServiceImpl : StatisticService {
    override fun ensureInitialized() {
        if (TeaAgent.getHeaderCopy() == null) {
            TeaAgent.init(BaseApplication.getInstance())
        }
        ServiceLocator.getServiceOrNull(DeviceIdService::class.java)?.ensureInitialized()
    }
}
