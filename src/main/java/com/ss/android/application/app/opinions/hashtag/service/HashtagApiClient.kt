/*
 * A single shared client fetches hashtag detail JSON as a string. On each call it picks the
 * TTNet-backed service or the standard Retrofit service, as shouldUseTtNet decides. Both services
 * are built once, when the instance is constructed. The SYNCHRONIZED lazy initializer creates only
 * one instance across threads.
 */
package com.ss.android.application.app.opinions.hashtag.service

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.ttnet_wrapper.c_2
import com.ss.android.framework.retrofit.BaseApiClient
import com.ss.android.framework.retrofit.shouldUseTtNet

class HashtagApiClient private constructor() : BaseApiClient() {

    private val apiService: IHashtagApiService? = defaultRetrofitBuilder
        .build().create(IHashtagApiService::class.java)

    private val apiServiceForTTNet: IHashtagApiServiceForTTNet? = c_2.a.f()
        .c(BaseUrls.httpsIUrl, IHashtagApiServiceForTTNet::class.java)

    /**
     * BaseUrls.appId goes in as the first argument, which the TTNet interface binds to the
     * api_version path placeholder. The safe calls return null if a service or its response is
     * missing.
     */
    fun getCandidateList(queryMap: Map<String, Any>): String? {
        return if (shouldUseTtNet()) {
            apiServiceForTTNet?.getHashtagDetailInfo(BaseUrls.appId, queryMap)?.a()?.e()
        } else {
            executeCall(apiService?.getHashtagDetailInfo(BaseUrls.appId, queryMap), null)
        }
    }

    companion object {
        val instance: HashtagApiClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HashtagApiClient() }
    }
}
