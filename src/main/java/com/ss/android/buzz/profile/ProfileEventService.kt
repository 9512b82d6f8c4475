/*
 * Contract for reporting a typed result with a success flag and an optional list of type ints.
 */
package com.ss.android.buzz.profile

import android.content.Context

interface ProfileEventService {
  fun report(
    context: Context,
    type: Int,
    success: Boolean,
    tips: List<Int>?
  ): Unit
}
