/*
 * Declares the web hooks that a host implements: which fragment and activity classes to use, how
 * to set up a WebView and create its clients, hybrid context and JS bridge, how to decide URL
 * loads, and how to send named events to a page. Several default methods only forward to an
 * abstract one, so an implementer supplies just the abstract members. The two article-detail
 * callbacks default to doing nothing.
 */
package com.ss.android.buzz

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.google.gson.JsonArray
import com.ss.android.application.app.schema.JsBridge
import com.ss.android.application.article.detail.ArticleDetailListener
import com.ss.android.framework.hybird.HybridContext
import com.ss.android.framework.statistic.event.StatisticParams

interface BuzzWebHandler {

    fun getFragmentClass(): Class<out Fragment>
    fun getActivityClass(): Class<out Activity>
    /**
     * onWebViewSetup and initWebView forward here with the same arguments, so overriding this
     * method changes all three.
     */
    fun setupWebView(context: Context?, mobile: Boolean, webView: WebView)

    /** The same as [setupWebView]. */
    fun onWebViewSetup(context: Context?, mobile: Boolean, webView: WebView) = setupWebView(context, mobile, webView)

    /** The same as [setupWebView]. */
    fun initWebView(context: Context?, mobile: Boolean, webView: WebView) = setupWebView(context, mobile, webView)
    fun createWebViewClient(activityRef: Any?, subTextColor: Int): WebViewClient
    fun createWebChromeClient(activityRef: Any?, textColor: Int): WebChromeClient

    fun createHybridContext(
        context: Context?,
        mWebView: WebView,
        statisticParams: StatisticParams,
        isFromTopic: Int): HybridContext

    fun createJsBridge(fragment: Fragment): JsBridge
    fun createFragment(bundle: Bundle, separatedFrom: Int): Fragment
    /**
     * handleUrlOverride returns false for a null url without calling this, so on that path
     * implementations receive only non-null URLs.
     */
    fun shouldOverrideUrlLoading(
        webView: WebView, url: String, context: Activity?, hybridContextList: List<HybridContext>?
    ): Boolean

    /**
     * This callback and onArticleDetailModified are optional, and their defaults ignore the
     * listener.
     */
    fun onArticleDetailLoaded(listener: ArticleDetailListener) {}
    /**
     * dispatchJsonEvent forwards here. dispatchEvent is the variant that takes an already formed
     * JSON string instead of a JsonArray.
     */
    fun dispatchEventSafely(wv: WebView?, eventName: String, json: JsonArray)
    fun dispatchEvent(wv: WebView?, eventName: String, json: String)
    fun onArticleDetailModified(listener: ArticleDetailListener) {}

    /** Same as [shouldOverrideUrlLoading]; a null url is left to the web view. */
    fun handleUrlOverride(
        webView: WebView, url: String?, context: Activity?, hybridContextList: List<HybridContext>?
    ): Boolean = url != null && shouldOverrideUrlLoading(webView, url, context, hybridContextList)

    /** Same as [dispatchEventSafely]: sends [json] to the page under the event name [eventName]. */
    fun dispatchJsonEvent(wv: WebView?, eventName: String, json: JsonArray) =
        dispatchEventSafely(wv, eventName, json)

}
