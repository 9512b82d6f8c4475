/*
 * Drives a single reusable ShareDialog for ShareDialogCallback. showDialog builds it once on the
 * activity's UI thread, updateProgress posts progress values to it, and dismissDialog hides it
 * without discarding it. The activity is held through a weak reference, so posted work is skipped
 * once the activity has been collected.
 */
package com.ss.android.application.social.view

import android.app.Activity
import com.ss.android.application.article.share.ShareDialog
import com.ss.android.application.article.share.base.ShareDialogLifecycle
import com.ss.android.article.master.id.R
import java.lang.ref.WeakReference

/**
 * Shows the share dialog and updates its progress on the activity's UI thread.
 */
class ShareDialogPresenter : ShareDialogCallback {
    private var dialog: ShareDialog? = null


    private var activityRef: WeakReference<Activity>? = null

    override fun showDialog(
        activity: Activity,
        downloadHitStr: String,
        dismissListener: ShareDialogLifecycle.DismissListener
    ) {
        // Each call replaces the stored reference; if the activity is already gone, nothing is
        // shown.
        activityRef = WeakReference(activity)
        activityRef?.get()?.apply {
            runOnUiThread(object : Runnable {
                override fun run() {
                    // An existing dialog is only reshown, so the downloadHitStr, dismissListener
                    // and activity from later calls are ignored; the return exits run.
                    dialog?.let {
                        if(!it.isShowing) {
                            it.show()
                        }
                        return
                    }

                    dialog = ShareDialog.ShareDialogBuilder()
                        .setDownloadHitStr(downloadHitStr)
                        .setContext(this@apply)
                        .setThemeResId(R.style.share_video_choose_dialog_theme)
                        .setDismissListener(dismissListener)
                        .build()
                    dialog?.show()
                }
            })
        }
    }

    override fun updateProgress(progress: Int, max: Int) {
        activityRef?.get()?.apply {
            runOnUiThread(object : Runnable {
                override fun run() {
                    // Does nothing before the first showDialog has built the dialog.
                    dialog?.apply {
                        setProgress(progress)
                        setMax(max)
                    }
                }
            })
        }
    }

    override fun dismissDialog() {
        // Runs on the caller's thread, unlike show and the progress updates, and the dialog stays
        // stored for the next showDialog.
        dialog?.apply {
            if(isShowing) {
                dismiss()
            }
        }
    }
}
