package com.ss.android.detailaction

/**
 * Told when an action sent to the server ([com.ss.android.application.callback.ShareTracker])
 * has its answer: whether it succeeded, the action, and the server's error code (0 on success).
 */
fun interface OnActionSentListener {
    fun onActionSent(success: Boolean, action: DetailAction, errorCode: Int)
}
