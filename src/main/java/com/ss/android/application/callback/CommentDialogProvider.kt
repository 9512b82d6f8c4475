/*
 * Builds a comment dialog for an activity that reports through a ReportCallback; the fallback
 * provider makes no dialog.
 */
package com.ss.android.application.callback

import android.app.Activity
import android.app.Dialog
import com.ss.android.application.article.report.ReportCallback

interface CommentDialogProvider {
    /**
     * May return null, so callers must check before showing the dialog.
     */
    fun createDialog(activity: Activity, cb: ReportCallback, commentTooLongTips: String, type: Int): Dialog?

    class NoOpCommentDialogProvider : CommentDialogProvider {
        override fun createDialog(activity: Activity,
                                  cb: ReportCallback,
                                  commentTooLongTips: String, type: Int): Dialog? = null
    }
}
