package com.ss.android.application.article.share.base

/**
 * The lifecycle of a share dialog that outside code hears about.
 */
interface ShareDialogLifecycle {
    /**
     * Called once the share dialog is dismissed, whether a channel was picked or not. The dialog
     * calls [onDismiss]; [onDialogDismiss] is the name some listeners implement, and onDismiss
     * hands on to it unless it is overridden itself.
     */
    interface DismissListener {
        fun onDismiss() = onDialogDismiss()

        fun onDialogDismiss() {}
    }
}
