/*
 * Data class of id, last show time, show count and consumed flag, all defaulted.
 */
package com.ss.android.buzz.profile

data class BuzzProfileEntranceBean(
  val id: String? = null,
  val lastShowTime: Long = 0,
  val showTimes: Int = 0,
  val isConsumed: Boolean = false
)
