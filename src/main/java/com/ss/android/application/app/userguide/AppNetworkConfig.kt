package com.ss.android.application.app.userguide

import com.ss.android.buzz.WebViewMonitorConfig
import com.ss.android.framework.setting.SettingStore

/** The network settings the server sends, kept on the device: the web pages' monitor config. */
object AppNetworkConfig : SettingStore() {
    override fun getPrefName() = "app_network_config"

    private val webviewMonitorConfig = StringSetting("webview_monitor_config", "")

    fun getWebviewMonitorConfig(): WebViewMonitorConfig = WebViewMonitorConfig.parse(webviewMonitorConfig.value)
}
