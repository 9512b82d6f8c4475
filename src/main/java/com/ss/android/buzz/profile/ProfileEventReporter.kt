/*
 * Forwards each report unchanged to the ProfileEventService that ServiceLocator returns at call
 * time.
 */
package com.ss.android.buzz.profile

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator

object ProfileEventReporter {
  fun reportProfileEvent(
    context: Context,
    type: Int,
    success: Boolean,
    tips: List<Int>?
  ): Unit {
    ServiceLocator.getService(ProfileEventService::class.java).report(context, type, success, tips)
  }
}
