package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.app.Application

/** Bootstraps the network library at start. Found through ServiceLocator. */
interface NetClientInitService {
    fun init(application: Application)
}
