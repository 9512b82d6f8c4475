/*
 * Contract for building the token interceptor and call adapter pair.
 */
package com.ss.android.application.app.tokensdk

import com.bytedance.retrofit2.interceptor.a_2
import okhttp3.Interceptor

interface TokenSdkFactory {
    fun createInterceptor(): Interceptor
    fun createCallAdapter(): a_2
}
