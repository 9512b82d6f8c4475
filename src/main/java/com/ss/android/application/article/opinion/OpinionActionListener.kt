package com.ss.android.application.article.opinion

/**
 * Callback pair for the opening and closing events.
 */
interface OpinionActionListener {
    fun onOpened()
    fun onClosed()
}
