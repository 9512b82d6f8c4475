package com.ss.android.application.article.ad.provider

import android.content.Context
import android.webkit.WebView

/** The store of the ad models that pages hold (landing pages, detail ads). */
interface AdModelStore {
    /** An ad's landing page finished loading in [webView]. */
    fun onLandingPageFinished(webView: WebView, context: Context?)
}
