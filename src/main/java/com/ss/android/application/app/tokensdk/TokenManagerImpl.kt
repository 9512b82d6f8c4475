package com.ss.android.application.app.tokensdk

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment
import com.bytedance.i18n.locator.ServiceLocator

/** Hands the app's request headers (which carry the token) only to URLs on the app's own server. */
object TokenManagerImpl : TokenManager {
    override fun getToken(url: String?): Map<String, String> {
        val env = ServiceLocator.get(NetworkEnvironment::class.java)
        val host = url?.let { Uri.parse(it).host } ?: return emptyMap()
        val appHost = Uri.parse(env.getBaseUrl()).host ?: return emptyMap()
        val own = host.equals(appHost, ignoreCase = true) || host.endsWith(".$appHost", ignoreCase = true)
        return if (own) env.getHeaders() else emptyMap()
    }
}
