/*
 * Sends a ProfileGuideResultEvent through EventTracker for some types, labeled success or fail.
 */
package com.ss.android.buzz.profile

import android.content.Context
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.event.EventTracker

class ProfileEventServiceImpl() : ProfileEventService {
  override fun report(
    context: Context,
    type: Int,
    success: Boolean,
    tips: List<Int>?
  ) {
    // Nothing is sent unless tips contains this type. For example, type 2 with tips [2] and
    // success false sends add_profile with fail. Types other than 1, 2 and 5 send nothing even
    // when listed.
    if (tips != null && tips.contains(type)) {
      val result = if (!success) "fail" else "success"
      when (type) {
        1 -> EventTracker.send(context, BuzzEvents.ProfileGuideResultEvent("add_your_name", result))
        2 -> EventTracker.send(context, BuzzEvents.ProfileGuideResultEvent("add_profile", result))
        5 -> EventTracker.send(context, BuzzEvents.ProfileGuideResultEvent("bio", result))
      }
    }
  }
}
