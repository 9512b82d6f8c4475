/*
 * Statistics event that carries a clipboard read duration, serialized as duration under a fixed
 * tag name.
 */
package com.ss.android.application.app.schema

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class ClipboardReadCostEvent(@SerializedName("duration") private val duration: Long = 0) : StatEvent() {
  override fun getTagName() = "rd_clipboard_read_cost"
}
