package com.bytedance.i18n.appbrand_service

import android.content.Context
import android.util.Log

/**
 * The service while no mini-app engine is built into the app: it opens no host, so the router
 * goes on to its other handlers for every link.
 */
object NoopAppBrandService : AppBrandService {
    private const val TAG = "AppBrandService"

    override fun configure(debug: Boolean) = Unit

    override fun init(enabled: Boolean) = Unit

    override fun canHandle(host: String?): Boolean = false

    override fun open(context: Context, url: String) {
        Log.w(TAG, "no mini-app engine to open $url")
    }
}
