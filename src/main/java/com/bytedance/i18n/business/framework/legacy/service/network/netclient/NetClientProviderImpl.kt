package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.framework.retrofit.BaseApiClient
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's client: the timeouts of UrlGlobals.timeoutMs (15 s when unset) and, when
 * UrlGlobals.userAgent is set, that User-Agent on every request that has none; the common params on each.
 */
class NetClientProviderImpl : NetClientProvider {

    override fun getNetClient(): OkHttpClient {
        val timeout = if (UrlGlobals.timeoutMs > 0) UrlGlobals.timeoutMs.toLong() else DEFAULT_TIMEOUT_MS
        return OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout * 2, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout * 2, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                // The common params (device, app, locale) of BaseApiClient go on every request.
                val request = chain.request().let { r ->
                    r.newBuilder().url(r.url().newBuilder().also { BaseApiClient.appendCommonParams(it, r.url().toString(), false) }.build()).build()
                }
                val agent = UrlGlobals.userAgent
                if (agent.isNullOrEmpty() || request.header("User-Agent") != null) {
                    chain.proceed(request)
                } else {
                    chain.proceed(request.newBuilder().header("User-Agent", agent).build())
                }
            }
            .build()
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 15_000L
    }
}
