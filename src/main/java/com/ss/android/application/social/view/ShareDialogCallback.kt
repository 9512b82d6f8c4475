package com.ss.android.application.social.view

import android.app.Activity
import com.ss.android.application.article.share.base.ShareDialogLifecycle

/**
 * Shows the progress of a share that first downloads its media: the dialog with its text, the
 * download's progress, and its dismissal.
 */
interface ShareDialogCallback {
    fun showDialog(activity: Activity, downloadHitStr: String, dismissListener: ShareDialogLifecycle.DismissListener)

    fun updateProgress(progress: Int, max: Int)

    fun dismissDialog()
}
