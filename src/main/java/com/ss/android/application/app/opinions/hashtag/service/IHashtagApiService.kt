/*
 * Declares the Retrofit call that fetches a hashtag's detail info as an unparsed String.
 */
package com.ss.android.application.app.opinions.hashtag.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The hashtag endpoint over Retrofit, as IHashtagApiServiceForTTNet. */
interface IHashtagApiService {
    /**
     * The version fills {api_version}, and each map entry becomes a query parameter.
     */
    @GET("/api/{api_version}/hashtag/info")
    fun getHashtagDetailInfo(@Path("api_version") version: Int, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<String>
}
