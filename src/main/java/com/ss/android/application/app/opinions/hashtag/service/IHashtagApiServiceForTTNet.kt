/*
 * Declares the hashtag info request used on the TTNet path. The first argument is bound under the
 * name api_version, which matches the placeholder in the path, and the response body is typed as a
 * String.
 */
package com.ss.android.application.app.opinions.hashtag.service

import com.bytedance.retrofit2.b.aa
import com.bytedance.retrofit2.b.h
import com.bytedance.retrofit2.b.x
import com.bytedance.retrofit2.b_2

interface IHashtagApiServiceForTTNet {

    @h(a = "/api/{api_version}/hashtag/info")
    fun getHashtagDetailInfo(@x(a = "api_version") version: Int, @aa params: Map<String, Any>): b_2<String>
}
