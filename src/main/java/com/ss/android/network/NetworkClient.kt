package com.ss.android.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's one HTTP client (see AbsNetworkClient). It runs on its own OkHttpClient until
 * setNetClient hands it another one.
 */
open class NetworkClient protected constructor() : AbsNetworkClient() {

    @Volatile
    private var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    override val httpClient: OkHttpClient
        get() = client

    companion object {
        private val shared: NetworkClient by lazy {
            NetworkClient().also { com.bytedance.common.utility.NetworkClient.setDefault(it) }
        }

        @JvmStatic
        fun getInstance(): NetworkClient = shared

        @JvmStatic
        fun instance(): NetworkClient = shared

        @JvmStatic
        fun getDefault(): NetworkClient = shared

        /**
         * Makes the app's calls go through the given client. An OkHttpClient (or a client that
         * can give one through newBuilder) replaces the current one; anything else is ignored.
         */
        @JvmStatic
        fun setNetClient(netClient: Any?) {
            when (netClient) {
                is OkHttpClient -> shared.client = netClient
                is OkHttpClient.Builder -> shared.client = netClient.build()
            }
        }
    }
}
