package com.ss.android.application.app.browser

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.google.gson.JsonArray
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.schema.JsBridge
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.application.app.statistic.events.PageEnterEvent
import com.ss.android.buzz.BuzzWebHandler
import com.ss.android.framework.hybird.BaseWebChromeClient
import com.ss.android.framework.hybird.HybridContext
import com.ss.android.framework.hybird.WebViewSetup
import com.ss.android.framework.statistic.event.StatisticParams
import org.json.JSONObject

/**
 * The registered BuzzWebHandler: the in-app browser ([BrowserActivity] with its
 * [BrowserFragment]), its web view setup and clients, and the schema bridge ([SchemaJsBridge]) that
 * takes a page's app-scheme links. Events reach the page's JavaScript the way the bridge sends them.
 */
class BuzzWebHandlerImpl : BuzzWebHandler {

    override fun getFragmentClass(): Class<out Fragment> = BrowserFragment::class.java

    override fun getActivityClass(): Class<out Activity> = BrowserActivity::class.java

    override fun setupWebView(context: Context?, mobile: Boolean, webView: WebView) {
        WebViewSetup.with(context as? Activity).enableHardwareAcceleration(!AppCore.getInstance().isHwAccelerationDisabled).apply(webView)
        AppCore.getInstance().applyWebViewSettings(webView)
    }

    override fun createWebViewClient(activityRef: Any?, subTextColor: Int): WebViewClient {
        val activity = activityRef as? Activity ?: return WebViewClient()
        return CommonWebViewClient(activity, emptyList())
    }

    override fun createWebChromeClient(activityRef: Any?, textColor: Int): WebChromeClient = when (activityRef) {
        is Fragment -> BaseWebChromeClient(activityRef)
        is Activity -> BaseWebChromeClient(activityRef)
        else -> WebChromeClient()
    }

    override fun createHybridContext(context: Context?, mWebView: WebView, statisticParams: StatisticParams, isFromTopic: Int): HybridContext =
        SchemaJsBridge(context, mWebView, statisticParams)

    /** The fragment's own bridge when it is a browser page, else a new one for its web view. */
    override fun createJsBridge(fragment: Fragment): JsBridge {
        (fragment as? BrowserFragment)?.schemaHandler?.let { return it }
        val bridge = SchemaJsBridge(fragment.activity, (fragment as? BrowserFragment)?.webView, PageEnterEvent())
        return bridge
    }

    override fun createFragment(bundle: Bundle, separatedFrom: Int): Fragment {
        val fragment = SubscriptionBrowserFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Web links stay in the web view; an app-scheme link goes to the hybrid contexts in order, and
     * then to the app's own handling.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String, context: Activity?, hybridContextList: List<HybridContext>?): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https" || scheme == "about") {
            return false
        }
        hybridContextList?.forEach {
            if (it.handleUri(uri)) {
                return true
            }
        }
        return AppCore.getInstance().interceptUrl(url)
    }

    override fun dispatchEventSafely(wv: WebView?, eventName: String, json: JsonArray) {
        dispatch(wv, eventName, json.toString())
    }

    override fun dispatchEvent(wv: WebView?, eventName: String, json: String) {
        dispatch(wv, eventName, JSONObject.quote(json))
    }

    private fun dispatch(wv: WebView?, eventName: String, params: String) {
        wv ?: return
        val script = "window.JSBridge && JSBridge._handleMessageFromApp({\"__event_id\":" +
            JSONObject.quote(eventName) + ",\"__params\":" + params + "})"
        try {
            wv.evaluateJavascript(script, null)
        } catch (e: Exception) {
        }
    }
}
