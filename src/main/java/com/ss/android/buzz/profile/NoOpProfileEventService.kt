/*
 * ProfileEventService whose report ignores every argument and does nothing.
 */
package com.ss.android.buzz.profile

import android.content.Context

class NoOpProfileEventService() : ProfileEventService {
  override fun report(
    context: Context,
    type: Int,
    success: Boolean,
    tips: List<Int>?
  ) {
  }
}
