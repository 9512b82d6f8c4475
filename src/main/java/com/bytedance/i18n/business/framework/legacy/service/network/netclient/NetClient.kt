package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/**
 * The network stack that BaseApiClient.setNetClient installs for the API clients: its type (0 the
 * OkHttp stack, 1 the TTNet stand-in) as NetClientConfig gives it.
 */
interface NetClient {
    fun getType(): Int
}
