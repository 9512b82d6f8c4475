/*
 * Contract for the bridge between a WebView's page scripts and the app. It covers binding and
 * releasing the view, the two Uri checks used during navigation, loading and reloading pages, and
 * running scripts. It also sends named events with map, JSON or boolean payloads, and takes
 * statistics parameters and listeners through setters.
 */
package com.ss.android.application.app.schema

import android.net.Uri
import android.webkit.WebView
import com.ss.android.framework.hybird.HybridCallback
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

interface JsBridge {

    fun bindWebView(webView: WebView)

    fun release()

    fun setEventListener(scEventListener: SchemaEventListener)

    fun setStatisticParams(params: EventParamHelper)

    fun setStatisticParams(params: StatisticParams)

    fun sendEvent(eventName: String, data: MutableMap<String, Any>)

    fun sendJsonEvent(eventName: String, data: JSONObject)

    fun sendBooleanEvent(eventName: String, res: Boolean)

    fun openUrl(url: String)

    fun shouldOverrideUri(uri: Uri): Boolean

    fun shouldInterceptUri(uri: Uri): Boolean

    fun loadUrl(url: String)

    fun setHybridCallback(callback: HybridCallback)

    fun evaluateScript(script: String)

    fun onHide()

    fun reload()
}
