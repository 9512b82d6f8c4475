/*
 * Fetches the subscription candidate list as a raw string, choosing the TTNet service or the plain
 * Retrofit service at each call. Both services are built once in init, and the app id fills the
 * version slot of the path.
 */
package com.ss.android.application.app.subscribe

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.ttnet_wrapper.c_2
import com.ss.android.framework.retrofit.BaseApiClient
import com.ss.android.framework.retrofit.encoder.ParamsEncoder
import com.ss.android.framework.retrofit.useTTNet

class SubscriptionApiClient : BaseApiClient(), ParamsEncoder {
    private val apiService: ISubscriptionApiService?
    private val ttnetApiService: ISubscriptionApiServiceForTTNet?
    override fun getCandidateList(params: Map<String, Any>): String? {
        if (useTTNet()) {
            // Safe calls turn a missing service or any null step into a null result instead of
            // throwing.
            return ttnetApiService?.getSubscriptionSortList(BaseUrls.appId, params)?.a()?.e()
        }
        // A null Call from a missing service is passed to executeCall as is.
        return executeCall(apiService?.getSubscriptionSortList(BaseUrls.appId, params), null)
    }

    init {
        apiService = retrofitBuilder.build().create(ISubscriptionApiService::class.java)
        ttnetApiService = c_2.a.f().c(BaseUrls.httpsIUrl, ISubscriptionApiServiceForTTNet::class.java)
    }
}
