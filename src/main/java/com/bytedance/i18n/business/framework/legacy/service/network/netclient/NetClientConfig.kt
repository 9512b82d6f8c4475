package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/**
 * Which network stack the app's requests take: 0 is the plain OkHttp stack, 1 the TTNet stack
 * (whose library must be loaded), and whether the video engine and the image loader use it too.
 * Registered implementation: com.ss.android.framework.retrofit.network.NetworkSettings.
 */
interface NetClientConfig {
    fun isSupported(): Boolean

    fun getNetworkType(): Int

    /** The stack type; with [ensure] the TTNet library is loaded when the setting asks for it. */
    fun getNetworkTypeOrDefault(ensure: Boolean = false): Int

    fun isTtnetEnabled(): Boolean

    fun isTtnetInitialized(): Boolean

    fun isSupportedAndEnabled(): Boolean

    fun isConnected(ensure: Boolean): Boolean

    fun isVideoEngineUseTtnet(): Boolean

    fun isImageLoaderUseTtnet(): Boolean
}
