package com.ss.android.commons.business.dynamic.flutter.business.gateways.api.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The e-mail sign-up endpoint over Retrofit, as IGetewayApiForTTNet. */
interface IGatewayApi {
    @GET("/passport/email/send_code/")
    fun emailSignupSendCode(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<String>?
}
