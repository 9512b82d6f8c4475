package com.ss.android.application.article.share.sdk

import android.content.Context

/**
 * The share SDK's set-up: the app key and secret that shares are signed with. Found through
 * ServiceLocator.
 */
interface ShareSdkService {
    fun init(context: Context, appKey: String?, appSecret: String?)

    /** Whether init ran with a key, so that SDK shares can be offered. */
    fun isReady(): Boolean
}
