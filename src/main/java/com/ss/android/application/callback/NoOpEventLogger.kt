/*
 * EventLogger that drops every event without reading its arguments.
 */
package com.ss.android.application.callback

import org.json.JSONObject

class NoOpEventLogger : EventLogger {
  override fun logEvent(tagName: String, jsonObject: JSONObject) {}
}
