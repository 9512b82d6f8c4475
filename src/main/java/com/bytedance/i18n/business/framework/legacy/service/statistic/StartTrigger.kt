package com.bytedance.i18n.business.framework.legacy.service.statistic

import android.app.Activity

/**
 * Work that starts when the first fitting activity comes up: shouldTrigger picks the activity,
 * onTrigger runs once for it.
 */
interface StartTrigger {
    fun shouldTrigger(activity: Activity?): Boolean

    fun onTrigger(activity: Activity?)
}
