package com.ss.android.framework.hybird

import android.os.SystemClock
import android.webkit.WebView
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * Times a hybrid page's loads, from the url handed to the web view (or the page's start) to full
 * progress, and reports each load through [report] with the page, business and region it names
 * and the session key. A web view's loads are reported by the latest page made when it first loaded.
 */
class JsBridgeMetrics(
    private val pageName: String,
    private val business: String,
    private val regionId: Int,
    private val report: (String, Int, JSONObject, JSONObject) -> Unit
) {
    var sessionKey: String? = null

    init {
        current = this
    }

    private fun reportLoad(durationMs: Long) {
        val metric = JSONObject().put("duration", durationMs)
        val extra = JSONObject().put("page", pageName).put("business", business)
            .put("region_id", regionId).put("session_key", sessionKey ?: "")
        report("hybrid_page_load", 0, metric, extra)
    }

    companion object {
        private val loadStarts = WeakHashMap<WebView, Long>()
        // The metrics are held here, as their page keeps no reference to them.
        private val owners = WeakHashMap<WebView, JsBridgeMetrics>()
        private var current: JsBridgeMetrics? = null

        private fun bind(view: WebView) {
            current?.let { owners.getOrPut(view) { it } }
        }

        fun beforeLoadUrl(view: WebView?) {
            if (view != null) {
                bind(view)
                loadStarts[view] = SystemClock.elapsedRealtime()
            }
        }

        fun onPageStarted(view: WebView?) {
            if (view == null) return
            bind(view)
            if (!loadStarts.containsKey(view)) loadStarts[view] = SystemClock.elapsedRealtime()
        }

        fun onProgress(view: WebView?, progress: Int) {
            if (view == null || progress < 100) return
            val start = loadStarts.remove(view) ?: return
            owners[view]?.reportLoad(SystemClock.elapsedRealtime() - start)
        }
    }
}
