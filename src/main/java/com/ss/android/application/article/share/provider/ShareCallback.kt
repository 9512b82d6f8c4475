package com.ss.android.application.article.share.provider

import android.content.Intent

/** The end of a channel's media step: [success] with the [intent] to start, [message] for the log. */
interface ShareCallback {
    fun notifyResult(success: Boolean, intent: Intent, message: String)
}
