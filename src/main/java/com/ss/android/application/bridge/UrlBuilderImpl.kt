/*
 * UrlBuilder that ignores its inputs and always returns an empty string.
 */
package com.ss.android.application.bridge

class UrlBuilderImpl : UrlBuilder {
    override fun buildUrl(origin: String, destination: String, imprId: String, groupId: String): String {
        return ""
    }
}
