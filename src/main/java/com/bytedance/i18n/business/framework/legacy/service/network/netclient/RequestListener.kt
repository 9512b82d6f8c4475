package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/** Told of each URL that HttpApiClient is about to request, before the request is sent. */
interface RequestListener {
    fun onRequest(url: String?)
}
