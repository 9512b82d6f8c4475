package com.ss.android.application.app.tokensdk

import android.content.Context

/**
 * The session token of the app's requests: the headers that carry it to a URL, and resetting it when
 * the user signs out.
 */
interface TokenSdkHandler {
    fun reset()

    fun getHeaders(url: String): Map<String, String>?

    fun initialize(ctx: Context)
}
