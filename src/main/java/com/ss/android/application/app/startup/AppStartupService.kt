/*
 * Forwards each startup call unchanged to StartupHelper and keeps no state of its own.
 */
package com.ss.android.application.app.startup

import android.content.Context
import com.bytedance.i18n.business.framework.startup.IAppStartupService

class AppStartupService : IAppStartupService {
    override fun init(context: Context) {
        StartupHelper.init(context)
    }

    override fun start() {
        StartupHelper.start()
    }

    override fun isStarted(): Boolean {
        return StartupHelper.isStarted()
    }
}
