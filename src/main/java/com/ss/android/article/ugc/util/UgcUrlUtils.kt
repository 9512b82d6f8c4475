package com.ss.android.article.ugc.util

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment
import com.bytedance.i18n.locator.ServiceLocator

object UgcUrlUtils {
    /** The URL whose cookies hold the app's sign-in: the app server's. */
    @JvmStatic
    fun getCookieUrl(context: Context): String = ServiceLocator.get(NetworkEnvironment::class.java).getBaseUrl()
}
