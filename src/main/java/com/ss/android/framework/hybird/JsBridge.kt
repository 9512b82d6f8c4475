package com.ss.android.framework.hybird

import android.os.SystemClock
import android.webkit.WebView
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * The bridge's load monitor for one page: [init] makes it the one that reports, on its channel, how
 * long the pages of its web views take to load (from loadUrl to full progress). [monitorConfig] may
 * turn it off with "enable": false.
 */
class JsBridge(
    private val pageName: String,
    private val pageType: String?,
    private val monitorConfig: JSONObject?,
    private val monitor: (String, Int, JSONObject?, JSONObject?) -> Unit
) {
    private var channel: String? = null

    fun init(channel: String?) {
        this.channel = channel
        current = if (monitorConfig?.optBoolean("enable", true) == false) null else this
    }

    private fun report(event: String, webView: WebView, durationMs: Long) {
        val metric = JSONObject().put("duration", durationMs)
        val extra = JSONObject()
            .put("page_name", pageName)
            .put("page_type", pageType ?: "")
            .put("channel", channel ?: "")
            .put("url", webView.url ?: "")
        monitor(event, 0, metric, extra)
    }

    object JsBridgeMetrics {
        private val loadStart = WeakHashMap<WebView, Long>()
        private val pageStart = WeakHashMap<WebView, Long>()

        @JvmStatic
        fun onLoadUrl(webView: WebView?) {
            webView ?: return
            synchronized(this) { loadStart[webView] = SystemClock.elapsedRealtime() }
        }

        @JvmStatic
        fun onPageStarted(webView: WebView?) {
            webView ?: return
            synchronized(this) { pageStart[webView] = SystemClock.elapsedRealtime() }
        }

        /** At full progress the time since loadUrl (or the page start) is reported once. */
        @JvmStatic
        fun onProgressChanged(webView: WebView?, progress: Int) {
            webView ?: return
            if (progress < 100) {
                return
            }
            val start = synchronized(this) {
                val pageStarted = pageStart.remove(webView)
                loadStart.remove(webView) ?: pageStarted
            } ?: return
            current?.report("webview_load_time", webView, SystemClock.elapsedRealtime() - start)
        }
    }

    companion object {
        @Volatile
        private var current: JsBridge? = null
    }
}
