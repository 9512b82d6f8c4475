/*
 * Handles the page's doLogin call by starting the account login flow from the hosting activity,
 * then acting once login calls back. After login, a non-blank redirect is navigated to; otherwise
 * the current page is refreshed in place where the activity supports it.
 */
package com.ss.android.buzz.magic.impl

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.setting.service.SettingService
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.buzz.account.BuzzAccountServiceHolder
import com.ss.android.buzz.navigation.BuzzNavigator
import com.ss.android.buzz.browser.BuzzBrowserActivity
import com.ss.android.buzz.ug.callback.JsCallback
import com.ss.android.buzz.magic.api.JsHandler
import com.ss.android.buzz.magic.api.JsMethod
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

@JsMethod(name = "doLogin")
class JsDoLogin : JsHandler {

    override fun handleWebCall(
        webView: WebView,
        params: JSONObject?,
        eventParamHelper: EventParamHelper,
        jsBridge: SchemaJsBridge,
        callback: JsCallback
    ) {
        val enterFrom = enterFrom(params)

        val context = webView.context
        // Login needs an AppCompatActivity; if the WebView sits in any other context the call does
        // nothing.
        if (context !is AppCompatActivity) {
            return
        }

        BuzzAccountServiceHolder.accountService.login(context, enterFrom) {
            val redirect = params?.optString("redirect", "")
            // A missing redirect reads as the empty default, and null params give null; both take
            // the refresh path.
            if (redirect.isNullOrBlank()) {
                if (context is BuzzBrowserActivity) {
                    context.refreshPage()
                }
                if (context is SettingService) {
                    context.refresh()
                }
                return@login
            }

            BuzzNavigator.getInstance().navigate(context, redirect)
        }
    }
}
