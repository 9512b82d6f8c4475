/*
 * A stateless OkHttp interceptor that proceeds with the original request and returns the response
 * unchanged.
 */
package com.ss.android.application.app.tokensdk

import okhttp3.Interceptor
import okhttp3.Response

internal object PassThroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
