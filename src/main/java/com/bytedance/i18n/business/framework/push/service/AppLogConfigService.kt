package com.bytedance.i18n.business.framework.push.service

import com.ss.android.framework.statistic.AppLog

/** Tells its listeners each time AppLog's config is updated. */
interface AppLogConfigService {
    fun addAppLogConfigUpdateListener(listener: AppLog.ConfigUpdateListener)
}

/** The registered AppLogConfigService: the listeners are AppLog's own. */
class AppLogConfigServiceImpl : AppLogConfigService {
    override fun addAppLogConfigUpdateListener(listener: AppLog.ConfigUpdateListener) {
        AppLog.addConfigUpdateListener(listener)
    }
}
