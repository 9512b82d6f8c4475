/*
 * Implements TokenSdkHandler by forwarding reset, header lookup and initialization straight to
 * TokenSdkHelper, returning its headers unchanged.
 */
package com.ss.android.application.app.tokensdk

import android.content.Context

class TokenSdkDelegate : TokenSdkHandler {
    override fun reset() {
        TokenSdkHelper.reset()
    }

    override fun getHeaders(url: String): Map<String, String>? {
        return TokenSdkHelper.getHeaders(url)
    }

    override fun initialize(ctx: Context) {
        TokenSdkHelper.initialize(ctx)
    }
}
