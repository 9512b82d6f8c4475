package com.ss.android.buzz.init

import android.content.Context
import com.bytedance.i18n.business.framework.init.service.UserTypeService
import com.ss.android.application.app.core.BaseApplication
import java.util.concurrent.TimeUnit

/**
 * A user counts as new during the first day after the app was installed on the device, by the
 * install time that the package manager keeps.
 */
class UserTypeServiceImpl : UserTypeService {

    override val isNewUser: Boolean
        get() {
            val installTime = firstInstallTime(BaseApplication.getInst()) ?: return false
            return System.currentTimeMillis() - installTime < NEW_USER_PERIOD_MS
        }

    private fun firstInstallTime(context: Context?): Long? {
        context ?: return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val NEW_USER_PERIOD_MS = TimeUnit.DAYS.toMillis(1)
    }
}
