package com.ss.android.application.callback

import android.content.Context

/**
 * Default [RouterFactory] just provides the [DefaultRouter] regardless of the given context.
 */
class DefaultRouterFactory : RouterFactory {
    /**
     * Returns a new DefaultRouter on every call.
     */
    override fun createRouter(context: Context): Router = DefaultRouter()
}
