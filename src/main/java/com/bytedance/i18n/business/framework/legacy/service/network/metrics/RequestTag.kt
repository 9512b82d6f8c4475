package com.bytedance.i18n.business.framework.legacy.service.network.metrics

import com.bytedance.i18n.business.framework.legacy.service.network.okhttp.NetworkHosts

/**
 * The tag that the app's OkHttp call factory puts on each request: it carries the request's
 * record ([requestInfo]), into which the timing listener writes the phases of the call. It is the
 * request's RequestContext too (URL, retry, extra info) that the API clients' interceptors fill in.
 */
class RequestTag : com.bytedance.i18n.business.framework.legacy.service.network.context.RequestContext() {
    val requestInfo: NetworkHosts = NetworkHosts()
}
