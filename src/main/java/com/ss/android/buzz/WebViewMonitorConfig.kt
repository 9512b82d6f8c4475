package com.ss.android.buzz

import org.json.JSONException
import org.json.JSONObject

/** Where the web pages' load monitor reports: the server's JSON {"channel": ..., "session_key": ...}. */
class WebViewMonitorConfig(val monitorChannel: String, val sessionKey: String = "") {
    companion object {
        const val DEFAULT_CHANNEL = "webview"

        /** An empty or malformed value gives the default channel. */
        @JvmStatic
        fun parse(json: String?, defaultChannel: String = DEFAULT_CHANNEL): WebViewMonitorConfig {
            if (json.isNullOrEmpty()) {
                return WebViewMonitorConfig(defaultChannel)
            }
            return try {
                val config = JSONObject(json)
                WebViewMonitorConfig(config.optString("channel", defaultChannel).ifEmpty { defaultChannel }, config.optString("session_key"))
            } catch (e: JSONException) {
                WebViewMonitorConfig(defaultChannel)
            }
        }
    }
}
