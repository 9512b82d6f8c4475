package com.ss.android.buzz.magic.api

import org.json.JSONObject

/**
 * Native side of one JS method of the web bridge. Each implementation is annotated with [JsMethod],
 * whose name is the method the page calls.
 */
interface JsHandler {

    /**
     * Where the page says the user came from, read from the call's "enter_from" parameter. A call
     * without parameters, or with an empty value, counts as coming from an H5 page.
     */
    fun enterFrom(params: JSONObject?): String {
        val enterFrom = params?.optString(KEY_ENTER_FROM, "")
        return if (enterFrom.isNullOrEmpty()) DEFAULT_ENTER_FROM else enterFrom
    }

    companion object {
        const val KEY_ENTER_FROM = "enter_from"
        const val DEFAULT_ENTER_FROM = "h5"
    }
}
