/*
 * Declares a Retrofit GET for the subscription sort list, with the version in the path and
 * parameters as the query.
 */
package com.ss.android.application.app.subscribe

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ISubscriptionApiService {
    @GET("/api/{api_version}/subscription/sort_list")
    fun getSubscriptionSortList(@Path("api_version") api_version: Int, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<String?>?
}
