/*
 * Implements ShareDialogCallback with empty bodies, so showing, progress updates and dismissal
 * have no effect.
 */
package com.ss.android.application.social.view

import android.app.Activity
import com.ss.android.application.article.share.base.ShareDialogLifecycle

/**
 * Callback that ignores all calls.
 */
class NoOpShareDialogCallback : ShareDialogCallback {
    /**
     * Neither the activity nor the listener is stored, so the dismiss listener is never called.
     */
    override fun showDialog(
        activity: Activity,
        downloadHitStr: String,
        dismissListener: ShareDialogLifecycle.DismissListener
    ) {
    }

    override fun updateProgress(progress: Int, max: Int) {
    }

    override fun dismissDialog() {

    }
}
