package com.ss.android.application.article.video

import android.webkit.WebView
import com.ss.android.utils.kit.Logger

/**
 * Follows the web page that a screen plays videos in: the page's url and load state, the screen's
 * source code (3 = search) and the video position the page starts at.
 */
class VideoHelper {
    var position = 0L
        private set
    var duration = 0L
        private set
    var currentUrl: String? = null
        private set
    var source = 0
        private set
    var isLoading = false
        private set
    var lastErrorCode = 0
        private set

    fun setPosition(position: Long, duration: Long) {
        this.position = position
        this.duration = duration
    }

    fun onUrlLoading(view: WebView?, url: String?, source: Int) {
        this.currentUrl = url
        this.source = source
    }

    fun onPageStarted(view: WebView?, url: String?, source: Int) {
        onUrlLoading(view, url, source)
        isLoading = true
        lastErrorCode = 0
    }

    fun onPageFinished(view: WebView?, url: String?, source: Int) {
        isLoading = false
    }

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?, source: Int) {
        isLoading = false
        lastErrorCode = errorCode
        Logger.warn("VideoHelper", "source $source: $errorCode $description at $failingUrl")
    }
}
