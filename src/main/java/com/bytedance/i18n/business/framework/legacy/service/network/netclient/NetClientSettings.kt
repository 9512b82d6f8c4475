package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/** What the tech parameters of a request report about the network stack. */
interface NetClientSettings {
    /** 0 the OkHttp stack, 1 the TTNet stack. */
    fun getNetClientType(): Int

    /** True when the Cronet engine is present and turned on. */
    fun isCronetEnabled(): Boolean
}
