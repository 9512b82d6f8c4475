/*
 * Answers network-client configuration queries from settings fetched through ServiceLocator,
 * caching some of them in fields. The SDK type setting, the cache flag and the overridden SDK
 * version are each fetched on first use, with -100 or null meaning not yet loaded, so later
 * changes in those providers are not seen. getNetworkTypeOrDefault makes the central choice: a
 * valid override wins; otherwise the result is 0 or 1, from the SDK type setting and the
 * NetLibraryLoader state. When asked to ensure, it loads the library first.
 */
package com.ss.android.framework.retrofit.network

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.business.framework.legacy.service.netsdk.NetSdkTypeProvider
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ConnectionStatusProvider
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientConfig
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetLibraryLoader
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.ttnet_wrapper.c_2

class NetworkSettings : NetClientConfig {

    // -100 marks a value that has not been loaded yet
    private var netSdkType: Int = -100
    /**
     * If the provider yields null, the field stays null and the provider is asked again on the
     * next call.
     */
    private var cachedTtnetFlag: Boolean? = null
    /**
     * -100 means not computed; loadSdkVersion stores -1 when no override applies, so the negative
     * result is cached too.
     */
    private var sdkVersion = -100

    override fun isSupported(): Boolean {
        // True only when the resolved network type is 1, which requires either an override of 1 or
        // a non-zero setting with the library already loaded.
        return getNetworkTypeOrDefault() == 1
    }

    private fun loadNetSdkType(): Int {
        // A provider value of -100 looks unloaded, so the provider is then queried on every call.
        if (-100 == netSdkType) {
            netSdkType = ServiceLocator.loadFirst(
                ConnectionStatusProvider::class.java
            ).netSdkTypeSetting().value
        }
        return netSdkType
    }

    private fun loadTtnetFlag(): Boolean? {
        if (cachedTtnetFlag == null) {
            cachedTtnetFlag =
                ServiceLocator.loadFirst(ConnectionStatusProvider::class.java).ttnetCacheSetting().value
        }
        return cachedTtnetFlag
    }

    private fun loadSdkVersion(): Int {
        if (-100 == sdkVersion) {
            // When the gate is on, getSdkType is read once inside isVersionValid and again here on
            // the first load.
            sdkVersion = if (isVersionValid()) {
                ServiceLocator.loadFirst(NetSdkTypeProvider::class.java).getSdkType()
            } else {
                -1
            }
        }
        return sdkVersion
    }

    override fun getNetworkType(): Int {
        return getNetworkTypeOrDefault(false)
    }

    override fun getNetworkTypeOrDefault(ensure: Boolean): Int {
        val sdkVersion = loadSdkVersion()
        // No usable override. Example: setting 0 returns 0 without touching the loader. A non-zero
        // setting with the library loaded returns 1. A non-zero setting with the library unloaded
        // returns 0 unless ensure is true.
        if (-1 == sdkVersion || -100 == sdkVersion) {
            if (loadNetSdkType() == 0) {
                return 0
            }
            if (!ServiceLocator.loadFirst(
                    NetLibraryLoader::class.java
                ).isLoaded()
            ) {
                if (!ensure) {
                    return 0
                } else {
                    // After load() the result is 1 without checking isLoaded again.
                    ServiceLocator.loadFirst(
                        NetLibraryLoader::class.java
                    ).load()
                }
            }
            return 1
        } else {
            // The cached override is returned unchanged, e.g. 2 stays 2, while the branch above
            // only ever yields 0 or 1.
            return loadSdkVersion()
        }
    }

    override fun isTtnetEnabled(): Boolean {
        // Reads the raw setting only, unlike isNetSdkTtnet, which goes through the override and
        // library checks.
        return 1 == loadNetSdkType()
    }

    fun isNetSdkTtnet(): Boolean = 1 == getNetworkType()

    override fun isTtnetInitialized(): Boolean {
        return c_2.a.b()
    }

    fun isTtnetCacheEnabled(): Boolean {
        // A missing setting counts as disabled.
        return loadTtnetFlag() ?: false
    }

    override fun isSupportedAndEnabled(): Boolean {
        return isTtnetInitialized() && isTtnetCacheEnabled()
    }

    override fun isConnected(ensure: Boolean): Boolean {
        return when {
            // With ensure, the library is loaded if needed and its loaded state is returned;
            // otherwise only isSupported runs, which never loads anything.
            ensure -> ensureConnected()
            else -> isSupported()
        }
    }

    override fun isVideoEngineUseTtnet(): Boolean {
        // The per-feature flags apply only when the resolved type is 1. getNetworkType passes
        // ensure=false, so an unloaded library gives false here.
        if (!isNetSdkTtnet()) {
            return false
        }

        return ServiceLocator.loadFirst(
            ConnectionStatusProvider::class.java
        ).videoEngineUseTtnetSetting().value
    }

    override fun isImageLoaderUseTtnet(): Boolean {
        if (!isNetSdkTtnet()) {
            return false
        }

        return ServiceLocator.loadFirst(
            ConnectionStatusProvider::class.java
        ).imageLoaderUseTtnetSetting().value
    }

    private fun isVersionValid(): Boolean {
        if (!ServiceLocator.loadFirst(
                FeatureGate::class.java
            ).isSdkTypeOverrideEnabled()
        ) {
            return false
        } else {
            val sdkVersion = ServiceLocator.loadFirst(
                NetSdkTypeProvider::class.java
            ).getSdkType()
            // Both sentinel values mean no override.
            return -1 != sdkVersion && -100 != sdkVersion
        }
    }

    /**
     * Returns the loader's state after the attempt, so a load that fails yields false.
     */
    fun ensureConnected(): Boolean {
        if (!ServiceLocator.loadFirst(
                NetLibraryLoader::class.java
            ).isLoaded()
        ) {
            ServiceLocator.loadFirst(
                NetLibraryLoader::class.java
            ).load()
        }

        return ServiceLocator.loadFirst(
            NetLibraryLoader::class.java
        ).isLoaded()
    }
}
