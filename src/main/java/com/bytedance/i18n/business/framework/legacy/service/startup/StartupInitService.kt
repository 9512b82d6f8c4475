package com.bytedance.i18n.business.framework.legacy.service.startup

import android.app.Application

/**
 * The start of a process that runs without the main boot chain (the secondary process): sets up
 * what the router and the framework read. Found through ServiceLocator.
 */
interface StartupInitService {
    fun init(app: Application)
}
