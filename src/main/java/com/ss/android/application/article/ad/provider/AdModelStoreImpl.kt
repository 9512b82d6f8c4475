package com.ss.android.application.article.ad.provider

import android.content.Context
import android.webkit.WebView
import java.util.concurrent.CopyOnWriteArrayList

/** The registered AdModelStore: keeps the URLs of the landing pages that finished, in order. */
class AdModelStoreImpl : AdModelStore {
    val finishedLandingPages = CopyOnWriteArrayList<String>()

    override fun onLandingPageFinished(webView: WebView, context: Context?) {
        webView.url?.let { finishedLandingPages.add(it) }
    }
}
