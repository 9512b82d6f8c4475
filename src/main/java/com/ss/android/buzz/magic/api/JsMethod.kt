package com.ss.android.buzz.magic.api

/**
 * Names the JS method that a [JsHandler] answers, for example `@JsMethod(name = "doLogin")`. The web
 * bridge reads it at run time to route a call from the page to its handler.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class JsMethod(val name: String)
