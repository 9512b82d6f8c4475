package com.ss.android.framework

/**
 * A request described by its URL and the query parameters that go with it.
 */
open class CommonParams(
    val url: String,
    val params: Map<String, String> = emptyMap()
)
