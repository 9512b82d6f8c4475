package com.ss.android.article.ugc.config

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants

/** The server that the UGC calls go to: the app's API server (from UrlGlobals). */
object UgcUrlProvider {
    @JvmStatic
    fun getBaseUrl(context: Context): String = ApiConstants.API_URL
}
