package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.ss.android.framework.setting.SettingStore.FlagModel
import com.ss.android.framework.setting.SettingStore.Setting
import com.ss.android.framework.setting.SettingStore.ShareSdkSettings

interface ConnectionStatusProvider {
    fun getFirstFlag(): FlagModel?

    fun getCookieSettings(): ShareSdkSettings?

    fun getThirdFlag(): FlagModel?

    fun getFifthFlag(): FlagModel?

    fun getRetryCount(): Int

    fun getFourthFlag(): FlagModel?

    fun getShareSettings(): ShareSdkSettings?

    fun getSecondFlag(): FlagModel?

    fun getHostSetting(): Setting

    /**
     * getStatus, getTimeout and getRetryCount return a plain Int that is never null, unlike the
     * flag getters.
     */
    fun getStatus(): Int

    fun getTimeout(): Int

    fun setSettings(settings: ConnectionSettings)

    /** The network stack setting: 0 OkHttp, 1 TTNet. */
    fun netSdkTypeSetting(): ShareSdkSettings

    /** Whether TTNet's response cache is on. */
    fun ttnetCacheSetting(): FlagModel

    fun videoEngineUseTtnetSetting(): FlagModel

    fun imageLoaderUseTtnetSetting(): FlagModel

    /** How request bodies are sent (whether gzip is off). */
    fun getNetworkConfig(): NetworkConfig

    /** Where the last network config that came from the server waits until it is reported. */
    fun getConfigStore(): ConfigStore

    interface ConfigStore {
        /** The saved config's JSON text; "" when none waits. */
        fun getLastConfig(): String

        fun setLastConfig(config: String)
    }

    interface NetworkConfig {
        fun isGzipDisabled(): Boolean
    }

    /**
     * The empty companion lets extension members be called as ConnectionStatusProvider.name.
     */
    companion object

    /**
     * Every getter here is nullable, so callers need their own value when one returns null.
     */
    interface ConnectionSettings {
        fun getPoolSize(): Int?
        fun getName(): String?

        fun isSecure(): Boolean?

        fun getTimeout(): Int?

        fun isStrict(): Boolean?

        fun isEnabled(): Boolean?

        fun getBufferSize(): Int?

        fun getMaxRetries(): Int?

        fun isLogged(): Boolean?

        fun isVerbose(): Boolean?

        fun isCached(): Boolean?

        fun isAsync(): Boolean?

        fun isRetryOnFailure(): Boolean?

        fun isCompressed(): Boolean?

        // The server's network switches by their own names (the settings model's getters).

        /** The network stack: 0 OkHttp, 1 TTNet. */
        fun getNetSdkType(): Int?

        fun getPingGoogle(): Boolean?

        fun getPackageInstallCheckList(): String?

        fun getHttpProtocolPolicy(): Int?

        fun getEnableNetSpeedTest(): Boolean?

        fun getTtnetDisbaleGzip(): Boolean?

        fun getImageLoaderUseTTNet(): Boolean?

        fun getVideoCacheUseTTnet(): Boolean?

        fun getVideoEngineUseTTnet(): Boolean?

        fun getTTNetConnectTimeOut(): Int?

        fun getTTNetIOTimeOut(): Int?

        fun getEnableCronet(): Boolean?

        fun getFixOkioDeadLoop(): Boolean?

        fun getTTNetEnableImagePreloadOpt(): Boolean?
    }
}
