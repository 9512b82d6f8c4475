package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's client: the timeouts of UrlGlobals.timeoutMs (15 s when unset) and, when
 * UrlGlobals.userAgent is set, that User-Agent on every request that has none.
 */
class NetClientProviderImpl : NetClientProvider {

    override fun getNetClient(): OkHttpClient {
        val timeout = if (UrlGlobals.timeoutMs > 0) UrlGlobals.timeoutMs.toLong() else DEFAULT_TIMEOUT_MS
        return OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout * 2, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout * 2, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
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
