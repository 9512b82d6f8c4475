package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import okhttp3.OkHttpClient

/**
 * Gives the HTTP client that the app's NetworkClient runs on. Found through ServiceLocator.
 */
interface NetClientProvider {
    fun getNetClient(): OkHttpClient
}
