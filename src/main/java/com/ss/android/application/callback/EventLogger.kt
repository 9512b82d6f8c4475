/*
 * Sends an analytics event named tagName with a JSON payload.
 */
package com.ss.android.application.callback

import org.json.JSONObject

interface EventLogger {
  fun logEvent(tagName: String, jsonObject: JSONObject)
}
