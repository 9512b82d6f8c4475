/*
 * Declares routing operations on scheme URLs. These include building and opening routes from a
 * router host and path, URL helpers for concatenating, encoding, formatting and appending
 * parameters, and parsing and Bundle conversion. It also has a readiness check and an enable
 * switch.
 */
package com.ss.android.application.app.schema.service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.ss.android.application.app.schema.RouteCallback
import com.ss.android.utils.app.UrlBuilder

interface SchemaRouter {
    fun openSchema(context: Context, routerHost: String, path: String, scheme: String, resultCallback: RouteCallback)

    fun concatUrl(target: String, base: String?): String?

    fun encodeUrl(url: String): String?

    fun isReady(): Boolean

    fun appendParam(uri: Uri, param: String): String

    fun isSupported(url: String): Boolean

    /**
     * parseUri accepts a null string but must still return a non-null Uri.
     */
    fun parseUri(uri: String?): Uri

    fun formatUrl(uri: String, extra: Uri): String

    fun openUri(uri: Uri)

    fun bundleToUrl(params: Bundle): String?

    fun resolveRoute(builder: UrlBuilder): RouteCallback

    fun buildUrl(context: Context, routerHost: String, path: String): String?

    fun setEnabled(enabled: Boolean)
}
