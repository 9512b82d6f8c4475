/*
 * Callable check that answers true only when the user is not new and the legacy settings report
 * enabled; both services are looked up again on every call.
 */
package com.ss.android.buzz.util.clientab

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.UserTypeService
import com.bytedance.i18n.business.framework.legacy.service.settings.LegacySettings

object ClientABEligibility : () -> Boolean {
    override fun invoke(): Boolean {
        val newUser = ServiceLocator.get(UserTypeService::class.java).isNewUser
        val enabled = ServiceLocator.get(LegacySettings::class.java).isEnabled()
        return !newUser && enabled
    }
}
