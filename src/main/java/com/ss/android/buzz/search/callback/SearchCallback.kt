package com.ss.android.buzz.search.callback

import android.content.Context

/** A search result page, as the search's parts see it. */
interface SearchCallback<T : EmptyCallback> {
    fun getCtx(): Context

    fun hideKeyboard()

    fun sendEvent(eventName: String?, data: Map<String, Any>?, result: Long)
}
