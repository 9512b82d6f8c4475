package com.ss.android.application.callback

/** A router that a [RouterFactory] gives for a screen's context. */
interface Router

/** The router used when no other one is given: it holds no state. */
class DefaultRouter : Router

/** Gives the [Router] for a context. */
interface RouterFactory {
    fun createRouter(context: android.content.Context): Router
}

/** The second form of [Router] that a [RouterFactoryV2] gives. */
interface RouterV2

/** The V2 router used when no other one is given: it holds no state. */
class DefaultRouterV2 : RouterV2

/** Gives the [RouterV2] for a context. */
interface RouterFactoryV2 {
    fun createRouter(context: android.content.Context): RouterV2
}
