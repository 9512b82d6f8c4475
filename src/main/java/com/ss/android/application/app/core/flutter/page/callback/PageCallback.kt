package com.ss.android.application.app.core.flutter.page.callback

/** Takes what a Flutter page hands back to the page that opened it. */
fun interface PageCallback {
    fun handle(data: Map<String, Any?>)
}
