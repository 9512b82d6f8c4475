package com.ss.android.application.callback

import android.content.Context

/**
 * Default [RouterFactoryV2] just provides the [DefaultRouterV2] regardless of the given context.
 */
class DefaultRouterFactoryV2 : RouterFactoryV2 {
    /**
     * Returns a new DefaultRouterV2 on every call.
     */
    override fun createRouter(context: Context): RouterV2 = DefaultRouterV2()
}
