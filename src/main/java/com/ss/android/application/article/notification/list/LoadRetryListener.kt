package com.ss.android.application.article.notification.list

/**
 * Told when the user asks a list to load again after a failed load (the retry button of the
 * load-state row).
 */
interface LoadRetryListener {
    fun onRetry()
}
