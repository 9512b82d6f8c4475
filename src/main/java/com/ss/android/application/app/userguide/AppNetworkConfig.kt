package com.ss.android.application.app.userguide

import com.ss.android.application.app.core.BaseApplication
import org.json.JSONException
import org.json.JSONObject

/** The web view monitor config of the server's settings (`article_webview_monitor_config`, a JSON text). */
object AppNetworkConfig {
    val config: WebViewMonitorConfig
        get() = WebViewMonitorConfig.parse(BaseApplication.getInstance()?.appSettingsManager?.settingsConfig?.articleWebViewMonitorConfig)

    class WebViewMonitorConfig(val sessionKey: String) {
        companion object {
            fun parse(json: String?): WebViewMonitorConfig = WebViewMonitorConfig(
                try {
                    JSONObject(json ?: "").optString("session_key")
                } catch (e: JSONException) {
                    ""
                })
        }
    }
}
