/*
 * Contract for an entrance: a priority number and an optional Activity class.
 */
package com.bytedance.i18n.business.helo.entrance.service

import android.app.Activity

interface EntranceService {

    fun getPriority(): Int

    fun getActivityClass(): Class<out Activity>?
}
