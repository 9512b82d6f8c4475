/*
 * Implements TokenSdkHandler with no effect: reset and initialize do nothing, and getHeaders
 * returns null for any URL.
 */
package com.ss.android.application.app.tokensdk

import android.content.Context

class NoOpTokenSdkHandler : TokenSdkHandler {
    override fun reset() {
        // no-op
    }

    override fun getHeaders(url: String): Map<String, String>? {
        return null
    }

    override fun initialize(ctx: Context) {
        // no-op
    }
}
