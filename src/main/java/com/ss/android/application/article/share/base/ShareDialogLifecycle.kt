package com.ss.android.application.article.share.base

/**
 * The lifecycle of a share dialog that outside code hears about.
 */
interface ShareDialogLifecycle {
    /** Called once the share dialog is dismissed, whether a channel was picked or not. */
    fun interface DismissListener {
        fun onDismiss()
    }
}
