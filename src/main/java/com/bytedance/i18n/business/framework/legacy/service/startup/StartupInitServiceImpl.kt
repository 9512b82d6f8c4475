package com.bytedance.i18n.business.framework.legacy.service.startup

import android.app.Application
import com.ss.android.framework.AppHolder
import com.ss.android.framework.AppInit

/**
 * Hands the Application to the framework's holders where the process has not set them yet.
 */
class StartupInitServiceImpl : StartupInitService {
    override fun init(app: Application) {
        if (AppHolder.appContext == null) {
            AppHolder.init(app)
        }
        if (AppInit.sApplication == null) {
            AppInit.init(app)
        }
    }
}
