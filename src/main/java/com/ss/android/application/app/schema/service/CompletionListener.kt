package com.ss.android.application.app.schema.service

/**
 * Declares a single onComplete callback with no arguments or result.
 */
interface CompletionListener {
    fun onComplete()
}
