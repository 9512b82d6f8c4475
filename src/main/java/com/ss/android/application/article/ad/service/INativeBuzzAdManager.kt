package com.ss.android.application.article.ad.service

/** The native ads' manager: tells the ad SDK of the app's cold start, once. */
interface INativeBuzzAdManager {
    fun sendColdStartEvent()
}
