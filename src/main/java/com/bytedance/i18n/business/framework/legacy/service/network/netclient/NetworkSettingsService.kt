package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/** The network switches that the launch reads. */
interface NetworkSettingsService {
    /** Whether the video engine's config from the server is applied at launch. */
    fun isVideoEngineConfigEnabled(): Boolean
}
