/*
 * A WebView client that records every non-empty requested URL, together with the time it was
 * requested, in a JSON array. When a page finishes, it hands that array to BuzzWebHandler and
 * starts a fresh one. URL overrides and history-update events are also delegated to
 * BuzzWebHandler, along with the activity and the hybrid contexts.
 */
package com.ss.android.application.app.browser

import android.app.Activity
import android.text.TextUtils
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.WebOfflineViewClient
import com.ss.android.buzz.BuzzWebHandler
import com.ss.android.framework.hybird.HybridContext
import com.ss.android.utils.app.AppUrlUtils
import com.ss.android.utils.kit.Logger

open class CommonWebViewClient(
        val activity: Activity, private val handlers: List<HybridContext>) : WebOfflineViewClient() {

    private val TAG = "CommonWebViewClient"

    /** The activity that shows the page. */
    fun getHostActivity(): Activity = activity

    /**
     * Holds one object per request seen since the last onPageFinished; it is reassigned there
     * rather than cleared.
     */
    private var requestLog = JsonArray()

    /**
     * Recording never changes the response: the call always falls through to the parent, and a
     * failure while recording only prints a stack trace.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (!TextUtils.isEmpty(url)) {
            try {
                val record = JsonObject()
                record.addProperty("url", url)
                record.addProperty("time", System.currentTimeMillis())
                requestLog.add(record)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    override fun onLoadResource(view: WebView, url: String) {
        if (Logger.isDebugMode()) {
            if (!AppUrlUtils.isIgnoredUrl(url)) {
                Logger.debug(TAG, "onLoadResource $url")
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        val intercept = (ServiceLocator.getService(BuzzWebHandler::class.java)).handleUrlOverride(view, url, activity, handlers)
        // A true result tells the WebView that the handler took the URL, so the WebView does not
        // load it itself.
        return intercept
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        if (Logger.isDebugMode()) {
            Logger.info(TAG, "doUpdateVisitedHistory ${view.url} $url $isReload")
        }
        super.doUpdateVisitedHistory(view, url, isReload);
        (ServiceLocator.getService(BuzzWebHandler::class.java)).dispatchEvent(view, TAG,"updateHistory")
    }

    override fun onPageFinished(view: WebView, url: String) {
        (ServiceLocator.getService(BuzzWebHandler::class.java)).dispatchJsonEvent(view, url, requestLog)
        // A new array is used after dispatch so that the next page's log starts empty and the
        // dispatched array is left untouched.
        requestLog = JsonArray()
        super.onPageFinished(view, url)
    }

}
