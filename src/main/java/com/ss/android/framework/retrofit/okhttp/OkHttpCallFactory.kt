/*
 * Call factory that tags every request with a fresh RequestTag stamped with its creation time,
 * then hands it to the OkHttp client. Listeners can later read their timing record from that tag.
 */
package com.ss.android.framework.retrofit.okhttp

import com.bytedance.i18n.business.framework.legacy.service.network.metrics.RequestTag
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpCallFactory(private val client: OkHttpClient) : Call.Factory {

    override fun newCall(request: Request): Call {
        val tag = RequestTag()
        tag.requestInfo.requestCreateTime = System.currentTimeMillis()
        val newRequest = request.newBuilder().tag(tag).build()
        val call = client.newCall(newRequest)
        return call
    }
}
