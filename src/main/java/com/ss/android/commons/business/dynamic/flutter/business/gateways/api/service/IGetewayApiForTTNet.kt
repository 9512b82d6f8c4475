/*
 * Declares the TTNet service method bound to the /passport/email/send_code/ path, taking a
 * parameter map and returning a nullable wrapped String reply.
 */
package com.ss.android.commons.business.dynamic.flutter.business.gateways.api.service

import com.bytedance.retrofit2.b.aa
import com.bytedance.retrofit2.b.h
import com.bytedance.retrofit2.b_2

interface IGetewayApiForTTNet {
    @h(a = "/passport/email/send_code/")
    fun emailSignUpSendCode(
        @aa params: Map<String, @JvmSuppressWildcards Any>
    ): b_2<String>?
}
