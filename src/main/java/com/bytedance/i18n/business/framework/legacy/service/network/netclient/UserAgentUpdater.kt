package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/**
 * Takes the User-Agent strings the app builds (the app's own and the WebView's) to the HTTP stack's
 * interceptors. Found through ServiceLocator.
 */
interface UserAgentUpdater {
    fun setUserAgent(ua: String)

    fun setWebViewUserAgent(userAgent: String)
}
