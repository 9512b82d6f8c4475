package com.ss.android.application.article.opinion

/** How a repost ends: onSuccess, or onFailure with the server's or the network's message. */
interface OpinionRepostCallback {
    fun onSuccess()

    fun onFailure(message: String?)
}
