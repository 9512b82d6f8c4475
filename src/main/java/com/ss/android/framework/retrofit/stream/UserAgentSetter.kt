/*
 * Forwards user-agent updates: the app agent goes to both HttpApiInterceptor and BaseApiClient,
 * and the WebView agent goes only to WebViewUserAgentInterceptor.
 */
package com.ss.android.framework.retrofit.stream

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.UserAgentUpdater

class UserAgentSetter : UserAgentUpdater {
    override fun setUserAgent(ua: String) {
        HttpApiInterceptor.setUserAgent(ua)
        com.ss.android.framework.retrofit.BaseApiClient.setUserAgent(ua)
    }

    override fun setWebViewUserAgent(userAgent: String) {
        WebViewUserAgentInterceptor.setUserAgent(userAgent)
    }
}
