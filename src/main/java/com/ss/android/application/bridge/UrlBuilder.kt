/*
 * Contract for building a URL string from origin, destination, imprId and groupId.
 */
package com.ss.android.application.bridge

/**
 * URL builder interface
 */
interface UrlBuilder {
    fun buildUrl(origin: String, destination: String, imprId: String, groupId: String): String
}
