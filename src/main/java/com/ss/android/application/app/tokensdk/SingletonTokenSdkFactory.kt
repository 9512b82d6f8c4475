/*
 * Returns the same shared pass-through interceptor and call adapter objects on every call, so
 * token handling adds nothing.
 */
package com.ss.android.application.app.tokensdk

import com.bytedance.retrofit2.interceptor.a_2
import okhttp3.Interceptor

class SingletonTokenSdkFactory : TokenSdkFactory {
    override fun createInterceptor(): Interceptor {
        return PassThroughInterceptor
    }
    override fun createCallAdapter(): a_2 {
        return PassThroughCallAdapter
    }
}
