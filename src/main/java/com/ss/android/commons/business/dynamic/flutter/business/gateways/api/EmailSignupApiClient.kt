/*
 * Sends the email sign-up request over one of two HTTP stacks. The constructor builds a Retrofit
 * gateway service. It also builds a TTNet service against the https base URL, but only when the
 * TTNet API factory reports itself available. Each call checks isEnabledTTNet and goes through
 * either the TTNet service or executeCall on the Retrofit service, then returns the response text
 * or null.
 */
package com.ss.android.commons.business.dynamic.flutter.business.gateways.api

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.ttnet_wrapper.TTNetWrapper
import com.ss.android.commons.business.dynamic.flutter.business.gateways.api.service.IGatewayApi
import com.ss.android.commons.business.dynamic.flutter.business.gateways.api.service.IGetewayApiForTTNet
import com.ss.android.framework.retrofit.BaseApiClient
import com.ss.android.framework.retrofit.isEnabledTTNet

class EmailSignupApiClient : BaseApiClient(), EmailSignupApi {
    private val gatewayApi: IGatewayApi?
    private val ttnetApi: IGetewayApiForTTNet?

    init {
        gatewayApi = retrofitBuilder.build().create(IGatewayApi::class.java)
        // ttnetApi stays null when the factory is unavailable at construction time; the check is
        // not repeated later.
        ttnetApi = if (TTNetWrapper.instance.getApiFactory().isAvailable()) {
            TTNetWrapper.instance.getApiFactory().createApi(BaseUrls.httpsIUrl, IGetewayApiForTTNet::class.java)
        } else null
    }

    override fun getCandidateList(
        queryMap: Map<String, Any>
    ): String? {
        var result: String? = null
        // When TTNet is enabled but its service was never built, the call does not fall back to
        // Retrofit, and the result stays null.
        if (isEnabledTTNet()) {
            if (ttnetApi != null) {
                // This sends to the send-code endpoint, whatever the method name suggests.
                result = ttnetApi
                    .emailSignUpSendCode(queryMap)
                    ?.a()
                    ?.e()
            }
        } else {
            result = executeCall(
                gatewayApi?.emailSignupSendCode(
                    queryMap
                ), null
            )
        }
        return result
    }
}
