package com.ss.android.framework.retrofit

/** A service that sends a query to its endpoint and gives the raw response body (null when there is none). */
interface ApiClient {
    fun fetch(queryMap: Map<String, Any>): String?
}
