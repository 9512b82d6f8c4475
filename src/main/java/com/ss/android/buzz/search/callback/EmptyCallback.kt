package com.ss.android.buzz.search.callback

/** Told when a search found nothing. */
interface EmptyCallback {
    fun onEmpty()
}
