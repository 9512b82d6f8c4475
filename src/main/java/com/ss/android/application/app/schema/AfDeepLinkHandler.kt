/*
 * Routes an incoming link through SchemaRouter. It records the source and falls back when the link
 * is empty or cannot be parsed. Otherwise it reads the af_dp parameter, resolves and URL-decodes
 * it into a deep link, and hands that to SchemaHandler.
 */
package com.ss.android.application.app.schema

import android.content.Context
import com.ss.android.application.app.schema.service.SchemaNotifier
import com.ss.android.utils.kit.string.StringUtils
import java.net.URLDecoder

class AfDeepLinkHandler : SchemaNotifier {
    override fun notify(url: String?, context: Context?, source: String?) {
        SchemaRouter.recordSource(context, source)
        if (url.isNullOrEmpty()) {
            SchemaRouter.handleEmptyLink(context, source)
            return
        }
        // If the direct parse fails, the string is tried again as a referrer before the fallback
        // is used.
        val urlUri = SchemaRouter.parseUri(url) ?: SchemaRouter.parseReferrer(url)
        if (urlUri == null) {
            SchemaRouter.handleFallback(context, source, url)
            return
        }
        val originDeepLink = SchemaRouter.getParameter(urlUri, "af_dp")
        var deepLink = SchemaRouter.resolveDeepLink(originDeepLink, urlUri)
        if (!StringUtils.isEmpty(deepLink)) {
            deepLink = SchemaRouter.buildDeepLink(context, URLDecoder.decode(deepLink), source)
            SchemaHandler.getInstance().handleSchema(context, deepLink, null)
        }
        // This check runs even after the link was handed to SchemaHandler, so a dispatched link
        // that the check rejects still triggers the fallback.
        if (!SchemaRouter.isValidDeepLink(deepLink)) {
            SchemaRouter.handleFallback(context, source, url)
        }
    }
}
