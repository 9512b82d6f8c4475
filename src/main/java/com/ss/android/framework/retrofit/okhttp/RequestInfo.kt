/*
 * Returns the timing record from a call's RequestTag, or null when the request carries no such
 * tag.
 */
package com.ss.android.framework.retrofit.okhttp

import com.bytedance.i18n.business.framework.legacy.service.network.okhttp.NetworkHosts
import com.bytedance.i18n.business.framework.legacy.service.network.metrics.RequestTag
import okhttp3.Call

fun getRequestInfo(call: Call): NetworkHosts? {
    return (call.request()?.tag() as? RequestTag)?.requestInfo
}
