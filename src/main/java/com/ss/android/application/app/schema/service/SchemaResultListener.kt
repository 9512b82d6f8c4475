/*
 * Declares a check on whether a schema is intercepted, plus a result call with an optional
 * UrlCallback.
 */
package com.ss.android.application.app.schema.service

import com.ss.android.application.app.schema.UrlCallback

interface SchemaResultListener {
    fun onResult(schema: String, resultCallback: UrlCallback?)

    fun shouldIntercept(schema: String): Boolean
}
