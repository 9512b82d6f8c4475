/*
 * Supplies token SDK pieces, creating a new TokenSdkInterceptor and TokenSdkCallAdapter on every
 * call.
 */
package com.ss.android.application.app.tokensdk

import com.bytedance.retrofit2.interceptor.a_2
import okhttp3.Interceptor

class DefaultTokenSdkFactory : TokenSdkFactory {
    override fun createInterceptor(): Interceptor {
        return TokenSdkInterceptor()
    }
    override fun createCallAdapter(): a_2 {
        return TokenSdkCallAdapter()
    }
}
