/*
 * Answers the page's getUserInfo call by sending a ResponseUserInfo event through the JS bridge
 * with the current user id, login state, device id, name and avatar.
 */
package com.ss.android.buzz.magic.impl

import android.webkit.WebView
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.buzz.ug.callback.JsCallback
import com.ss.android.buzz.magic.api.JsHandler
import com.ss.android.buzz.magic.api.JsMethod
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

@JsMethod(name = "getUserInfo")
class JsGetUserInfo : JsHandler {
    override fun handleWebCall(
        webView: WebView,
        params: JSONObject?,
        eventParamHelper: EventParamHelper,
        jsBridge: SchemaJsBridge,
        callback: JsCallback
    ) {
        // With null params no event is sent, so the page gets no reply.
        if (params != null) {
            // The key is echoed back in the event so the page can match the reply to its request;
            // a missing key reads as the empty string.
            val key = params.optString("key")
            jsBridge.sendEvent("ResponseUserInfo", mutableMapOf<String, Any>(
                "key" to key,
                "user_id" to SpipeData.instance().userId,
                "is_login" to if (SpipeData.instance().isLoggedIn) 1 else 0,
                "device_id" to ServiceLocator.get(DeviceIdService::class.java).deviceId,
                "user_name" to SpipeData.instance().userName,
                "user_avatar" to SpipeData.instance().avatarUrl
            ))
        }
    }
}
