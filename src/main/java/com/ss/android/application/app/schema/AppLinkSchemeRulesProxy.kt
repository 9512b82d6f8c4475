/*
 * Looks up the registered SchemaResultListener on every call and forwards to it, so callers never
 * hold the implementation directly.
 */
package com.ss.android.application.app.schema

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.schema.service.SchemaResultListener

object AppLinkSchemeRulesProxy {
    fun isAppLink(url: String): Boolean {
        return ServiceLocator.getService(SchemaResultListener::class.java).shouldIntercept(url)
    }

    fun requestLongUrl(url: String, callback: UrlCallback?) {
        ServiceLocator.getService(SchemaResultListener::class.java).onResult(url, callback)
    }
}
