package com.ss.android.application.app.userguide

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.WebViewMonitorConfig

/** The web view monitor config of the server's settings (`article_webview_monitor_config`, a JSON text). */
object AppNetworkConfig {
    val config: WebViewMonitorConfig
        get() = WebViewMonitorConfig.parse(BaseApplication.getInstance()?.appSettingsManager?.settingsConfig?.articleWebViewMonitorConfig)

    /** Same as [config]. */
    fun getWebviewMonitorConfig(): WebViewMonitorConfig = config
}
