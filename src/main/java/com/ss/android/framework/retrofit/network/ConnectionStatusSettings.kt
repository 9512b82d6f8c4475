/*
 * Each setting is a SettingStore field in the "connection_status_settings" file, and the
 * ConnectionStatusProvider getters hand out those fields or their values. setSettings copies each
 * non-null field of a server answer inside a single bulk edit. It never writes netSdkType, status,
 * videoEngineUseTtnet or imageLoaderUseTtnet.
 */
package com.ss.android.framework.retrofit.network

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ConnectionStatusProvider
import com.ss.android.framework.setting.SettingStore

/**
 * The network settings that the server's settings answer sets (setSettings) and that the HTTP
 * stack reads: the stack type, the TTNet switches, gzip, timeouts and retries. Kept in
 * SharedPreferences, so they hold from one launch to the next.
 */
object ConnectionStatusSettings : SettingStore(), ConnectionStatusProvider {
    /**
     * The default 0 is read while no type is stored.
     */
    private val netSdkType = ShareSdkSettings("net_sdk_type", 0)
    private val ttnetCache = FlagModel("ttnet_cache_enabled", false)
    private val videoEngineUseTtnet = FlagModel("video_engine_use_ttnet", false)
    private val imageLoaderUseTtnet = FlagModel("image_loader_use_ttnet", false)
    private val gzipDisabled = FlagModel("gzip_disabled", false)
    private val secure = FlagModel("connection_secure", true)
    private val strict = FlagModel("connection_strict", false)
    private val enabled = FlagModel("connection_enabled", true)
    private val logged = FlagModel("connection_logged", false)
    private val retryOnFailure = FlagModel("connection_retry_on_failure", true)
    private val poolSize = ShareSdkSettings("connection_pool_size", 15)
    private val bufferSize = ShareSdkSettings("connection_buffer_size", 8192)
    private val timeout = ShareSdkSettings("connection_timeout", 20000)
    private val maxRetries = ShareSdkSettings("connection_max_retries", 1)
    private val status = ShareSdkSettings("connection_status", 0)
    private val host = StringSetting("connection_host", "")
    private val lastConfig = StringSetting("last_config", "")
    /**
     * Wraps lastConfig so that callers read and write the raw config text without the setting
     * object.
     */
    private val configStore = object : ConnectionStatusProvider.ConfigStore {
        override fun getLastConfig(): String = lastConfig.value ?: ""

        override fun setLastConfig(config: String) = lastConfig.setValue(config)
    }

    override fun getPrefName(): String = "connection_status_settings"

    override fun getConfigStore(): ConnectionStatusProvider.ConfigStore = configStore

    /**
     * The five numbered flags map in order to secure, strict, enabled, logged and retryOnFailure.
     */
    override fun getFirstFlag(): FlagModel = secure

    override fun getSecondFlag(): FlagModel = strict

    override fun getThirdFlag(): FlagModel = enabled

    override fun getFourthFlag(): FlagModel = logged

    override fun getFifthFlag(): FlagModel = retryOnFailure

    /**
     * This getter returns the pool-size setting, and getShareSettings returns the buffer-size
     * setting.
     */
    override fun getCookieSettings(): ShareSdkSettings = poolSize

    override fun getShareSettings(): ShareSdkSettings = bufferSize

    override fun getHostSetting(): Setting = host

    /**
     * getValue already yields the default 1 when nothing is stored, so the fallback only mirrors
     * it; a stored 0 comes back as 0.
     */
    override fun getRetryCount(): Int = maxRetries.value ?: 1

    override fun getStatus(): Int = status.value ?: 0

    override fun getTimeout(): Int = timeout.value ?: 20000

    /** Stores the values that the answer carries; a null value keeps the stored one. */
    override fun setSettings(settings: ConnectionStatusProvider.ConnectionSettings) {
        // All writes share one editor and reach the file in a single apply when the block ends.
        bulk { values ->
            settings.isSecure()?.let { secure.setValue(it, values) }
            settings.isStrict()?.let { strict.setValue(it, values) }
            settings.isEnabled()?.let { enabled.setValue(it, values) }
            settings.isLogged()?.let { logged.setValue(it, values) }
            settings.isRetryOnFailure()?.let { retryOnFailure.setValue(it, values) }
            // Stored inverted: isCompressed true writes gzip_disabled false, so isGzipDisabled
            // then reads false, and isCompressed false writes true.
            settings.isCompressed()?.let { gzipDisabled.setValue(!it, values) }
            settings.isCached()?.let { ttnetCache.setValue(it, values) }
            settings.getPoolSize()?.let { poolSize.setValue(it, values) }
            settings.getBufferSize()?.let { bufferSize.setValue(it, values) }
            settings.getTimeout()?.let { timeout.setValue(it, values) }
            settings.getMaxRetries()?.let { maxRetries.setValue(it, values) }
            // The answer's name becomes the connection_host value that getHostSetting returns.
            settings.getName()?.let { host.setValue(it, values) }
        }
    }

    override fun netSdkTypeSetting(): ShareSdkSettings = netSdkType

    override fun ttnetCacheSetting(): FlagModel = ttnetCache

    override fun videoEngineUseTtnetSetting(): FlagModel = videoEngineUseTtnet

    override fun imageLoaderUseTtnetSetting(): FlagModel = imageLoaderUseTtnet

    override fun getNetworkConfig(): ConnectionStatusProvider.NetworkConfig =
        object : ConnectionStatusProvider.NetworkConfig {
            // Compared with true, so only a stored true disables gzip (the default is false).
            override fun isGzipDisabled(): Boolean = gzipDisabled.value == true
        }
}
