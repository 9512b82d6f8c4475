/*
 * Implements SchemaResultListener so that no URL is intercepted. onResult drops each result
 * without invoking the given callback.
 */
package com.ss.android.application.app.schema.noop

import com.ss.android.application.app.schema.UrlCallback
import com.ss.android.application.app.schema.service.SchemaResultListener

class NoopSchemaListener : SchemaResultListener {
    override fun shouldIntercept(url: String): Boolean {
        return false
    }

    override fun onResult(url: String, resultCallback: UrlCallback?) {
    }
}
