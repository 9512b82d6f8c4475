package com.ss.android.framework.hybird

import android.content.Context
import android.net.Uri
import com.ss.android.application.app.schema.JsBridge
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The hybrid (web) pages' helpers for modules outside the bridge: reading a bridge URI's parameters,
 * the URL a page opens, and giving a page's bridge the call handler that runs its JS methods.
 */
interface HybridBridge {
    fun getParameterInt(uri: Uri?, key: String): Int

    fun getParameterLong(uri: Uri?, key: String, defaultValue: Long): Long

    fun getParameterString(uri: Uri?, key: String): String

    fun processUrl(url: String): String

    fun bindJsBridge(jsBridge: JsBridge, context: Context, eventParamHelper: EventParamHelper)
}
