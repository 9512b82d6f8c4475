/*
 * Declares the same sort-list path template for the TTNet client, taking an integer version
 * argument and a parameter map.
 */
package com.ss.android.application.app.subscribe

import com.bytedance.retrofit2.b.aa
import com.bytedance.retrofit2.b.h
import com.bytedance.retrofit2.b.x
import com.bytedance.retrofit2.b_2

interface ISubscriptionApiServiceForTTNet {
    @h(
        a = "/api/{api_version}/subscription/sort_list"
    )
    fun getSubscriptionSortList(@x(a = "api_version") i: Int, @aa map: Map<String, @JvmSuppressWildcards Any?>?): b_2<String?>
}
