package com.bytedance.i18n.business.framework.legacy.service.network.metrics

import com.bytedance.i18n.business.framework.legacy.service.network.okhttp.NetworkHosts

/**
 * The tag that the app's OkHttp call factory puts on each request: it carries the request's
 * record ([requestInfo]), into which the timing listener writes the phases of the call.
 */
class RequestTag {
    val requestInfo: NetworkHosts = NetworkHosts()
}
