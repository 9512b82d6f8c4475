package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/** The HTTP protocol configuration of the API clients. */
interface NetClientConfigService {
    fun getConfig(): ProtocolConfig

    interface ProtocolConfig {
        /** 1: HTTP/1.1 only; 0: HTTP/2 where the server offers it. */
        fun getProtocolMode(): Int?
    }
}
