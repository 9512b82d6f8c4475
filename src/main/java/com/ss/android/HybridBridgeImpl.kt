/*
 * Adapts HybridBridge by sending URI parameter reads to JSBridge's static helpers, rewriting URLs
 * through LegacySettings when it is available, and attaching a HybridCallHandler to a bridge.
 */
package com.ss.android

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.settings.LegacySettings
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.schema.JsBridge
import com.ss.android.framework.hybird.HybridBridge
import com.ss.android.framework.hybird.HybridCallHandler
import com.ss.android.framework.hybird.JSBridge
import com.ss.android.framework.statistic.params.EventParamHelper

class HybridBridgeImpl : HybridBridge {
    override fun getParameterInt(uri: Uri?, key: String): Int {
        return JSBridge.getParameterInt(uri, key)
    }

    override fun getParameterLong(uri: Uri?, key: String, defaultValue: Long): Long {
        return JSBridge.getParameterLong(uri, key, defaultValue)
    }

    override fun getParameterString(uri: Uri?, key: String): String {
        return JSBridge.getParameterString(uri, key)
    }

    override fun processUrl(url: String) : String {
        var s = url
        // If no LegacySettings is registered, or resolveUrl returns null, the input url is
        // returned unchanged.
        var localSettings = ServiceLocator.getServiceOrNull(LegacySettings::class.java)
        if (localSettings != null) {
            s = localSettings.resolveUrl(url) ?: url
        }
        return s
    }

    /**
     * The Kotlin as cast throws ClassCastException unless the passed JsBridge is a JSBridge.
     */
    override fun bindJsBridge(jsBridge: JsBridge, context: Context, eventParamHelper: EventParamHelper) {
        (jsBridge as JSBridge).setCallHandler(HybridCallHandler(context, eventParamHelper))
    }
}
