package com.ss.android.application.app.tokensdk

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session token to OkHttp requests and keeps the token that responses hand out.
 */
class TokenSdkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = TokenSdkHelper.getHeaders(request.url().toString())
        val sent = if (headers.isNullOrEmpty()) {
            request
        } else {
            val builder = request.newBuilder()
            headers.forEach { (name, value) -> builder.header(name, value) }
            builder.build()
        }
        val response = chain.proceed(sent)
        TokenSdkHelper.onTokenReceived(response.header(TokenSdkHelper.TOKEN_HEADER))
        return response
    }
}
