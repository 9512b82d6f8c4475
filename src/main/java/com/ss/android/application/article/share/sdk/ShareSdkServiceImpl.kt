package com.ss.android.application.article.share.sdk

import android.content.Context

/** Keeps the key and secret that init gets; ready once a non-empty key came. */
class ShareSdkServiceImpl : ShareSdkService {

    @Volatile
    private var appKey: String? = null
    @Volatile
    private var appSecret: String? = null
    private var context: Context? = null

    override fun init(context: Context, appKey: String?, appSecret: String?) {
        this.context = context.applicationContext ?: context
        this.appKey = appKey
        this.appSecret = appSecret
    }

    override fun isReady(): Boolean = !appKey.isNullOrEmpty()
}
