package com.ss.android.article.ugc.depend

/**
 * Where and how the UGC module talks to the server: the API host (requests go to
 * `https://i.<host>/api/<apiVersion>/ugc/...`) and the HTTP client that sends them.
 */
interface UgcNetworkConfig {
    val host: String

    val apiVersion: String

    val httpClient: UgcHttpClient

    fun getDomain(): String = host

    fun getClient(): UgcHttpClient = httpClient

    fun host(): String = host

    fun apiVersion(): String = apiVersion

    fun getVersion(): String = apiVersion

    fun httpClient(): UgcHttpClient = httpClient

    /** Sends requests and returns the response body; fills the response headers into the map given. */
    interface UgcHttpClient {
        fun get(url: String, responseHeaders: MutableMap<String, String>? = null): String

        fun post(url: String, body: String, responseHeaders: MutableMap<String, String>? = null): String
    }
}
