package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.setting.SettingStore

/**
 * The network stack's settings, kept in SharedPreferences: the protocol mode (HTTP/1.1 only or
 * HTTP/2), the Cronet switch and the gzip post (postV2) switch; the stack type is NetClientConfig's.
 */
object NetClientSettingsStore : SettingStore(), NetClientConfigService, NetClientSettings, NetClient,
    NetClientSettingsService, NetClientSettingsService.Settings {
    private val protocolMode = ShareSdkSettings("net_protocol_mode", 0)
    private val cronet = FlagModel("cronet_enabled", false)
    private val postV2 = FlagModel("post_v2_enabled", false)

    private val config = object : NetClientConfigService.ProtocolConfig {
        override fun getProtocolMode(): Int? = protocolMode.value ?: 0
    }

    override fun getPrefName(): String = "net_client_settings"

    override fun getSettings(): NetClientSettingsService.Settings = this

    override fun isPostV2Enabled(): Boolean = postV2.value == true

    override fun getConfig(): NetClientConfigService.ProtocolConfig = config

    fun setProtocolMode(mode: Int) {
        protocolMode.value = mode
    }

    override fun getNetClientType(): Int =
        ServiceLocator.getServiceOrNull(NetClientConfig::class.java)?.getNetworkType() ?: 0

    override fun getType(): Int = getNetClientType()

    /** On only when the setting asks for it and the Cronet engine's classes are there. */
    override fun isCronetEnabled(): Boolean = cronet.value == true && try {
        Class.forName("org.chromium.net.CronetEngine")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
