/*
 * Fallback entrance that reports priority -1 and no Activity class, so it supplies no screen.
 */
package com.bytedance.i18n.business.helo.entrance.service.impl

import android.app.Activity
import com.bytedance.i18n.business.helo.entrance.service.EntranceService

class EntranceServiceImpl : EntranceService {

    override fun getPriority() = -1

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }
}
