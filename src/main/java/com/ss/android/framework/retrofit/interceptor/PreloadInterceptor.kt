/*
 * OkHttp interceptor that runs the rest of the chain first, then parses the response's Preload
 * header with ImagePreloadHelper. When isPreloadValid accepts the parsed info, the body is
 * replaced by the stream that ImagePreloadHelper opens over the original source. The new body has
 * the JSON range's length as its content length. Otherwise the response passes through unchanged.
 */
package com.ss.android.framework.retrofit.interceptor

import com.ss.android.framework.retrofit.utils.ImagePreloadHelper
import com.ss.android.framework.retrofit.utils.isPreloadValid
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Okio

class PreloadInterceptor : Interceptor {
    /**
     * Replaces the body with the preloaded JSON section when the response carries a valid "Preload" header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val preloadInfo = ImagePreloadHelper.parseHeaderPreload(response.header("Preload"))
        if (isPreloadValid(preloadInfo)) {
            // With no body there is no source to read, so the response is returned as is.
            val preloadStream = response.body()?.source()?.let {
                ImagePreloadHelper.openPreloadStream(it, preloadInfo)
            } ?: return response
            return response.newBuilder().body(
                response.body()?.let {
                    // The !! throws if the header had no "json" range; the original body's content
                    // type is kept.
                    ResponseBody.create(it.contentType(), preloadInfo.stream!!.length, Okio.buffer(Okio.source(preloadStream)))
                }
            ).build()
        } else {
            return response
        }
    }
}
