package com.ss.android.application.article.opinion

/**
 * Hears how a post hand-off ends (onSuccess, onFailed); also the opening and closing events.
 */
interface OpinionActionListener {
    fun onOpened() {}
    fun onClosed() {}

    /** The post was handed on for publishing. */
    fun onSuccess()

    /** The post could not be handed on (its hashtags or media failed). */
    fun onFailed()

    /** The name the publisher reports [onFailed] by. */
    fun onFailure() = onFailed()
}
