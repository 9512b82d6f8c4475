/*
 * The builder collects the context, theme, text and dismiss listener, and build() creates the
 * dialog, whose init lays out a padded vertical column in code. setMax and setProgress pass
 * straight to the horizontal bar, so progress counts in whatever unit the caller picks for max.
 */
package com.ss.android.application.article.share

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ss.android.application.article.share.base.ShareDialogLifecycle
import com.ss.android.article.master.id.R

/**
 * The dialog shown while a share downloads its media: a line of text over a progress bar. Its
 * listener is told when it is dismissed.
 */
class ShareDialog(context: Context, theme: Int, text: String?, listener: ShareDialogLifecycle.DismissListener?) :
    Dialog(context, theme) {
    /**
     * Kept as a field because setProgress and setMax change it after construction; the text view
     * is not kept, so its text is fixed once built.
     */
    private val progressBar: ProgressBar

    init {
        val padding = context.resources.getDimensionPixelSize(R.dimen.detail_action_dialog_item_padding)
        // Views use the dialog's own context, which carries the dialog theme; the constructor's
        // context only supplies the padding size.
        val root = LinearLayout(getContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(getContext()).apply {
            id = R.id.share_dialog_text
            this.text = text
        })
        // The horizontal style gives a determinate bar; ProgressBar starts at max 100 and progress
        // 0, so without setMax a progress value reads as a percentage.
        progressBar = ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal).apply {
            id = R.id.share_dialog_progress
        }
        root.addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        // Runs on every dismissal, whether by cancel, back press or dismiss() in code; with a null
        // listener it does nothing.
        setOnDismissListener { listener?.onDismiss() }
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setMax(max: Int) {
        // ProgressBar lowers a current progress that is above the new max down to max.
        progressBar.max = max
    }

    /** Callers name the same settings two ways (setDownloadHitStr/setTitle, setContext/setActivity, setThemeResId/setTheme). */
    class ShareDialogBuilder {
        private var context: Context? = null
        private var theme = 0
        private var text: String? = null
        private var listener: ShareDialogLifecycle.DismissListener? = null

        fun setDownloadHitStr(text: String?) = apply { this.text = text }

        fun setTitle(text: String?) = setDownloadHitStr(text)

        fun setContext(context: Context) = apply { this.context = context }

        fun setActivity(context: Context) = setContext(context)

        fun setThemeResId(theme: Int) = apply { this.theme = theme }

        fun setTheme(theme: Int) = setThemeResId(theme)

        fun setDismissListener(listener: ShareDialogLifecycle.DismissListener?) = apply { this.listener = listener }

        /**
         * Only the context is required; a missing text leaves the line empty and theme 0 uses the
         * default dialog theme.
         */
        fun build(): ShareDialog =
            ShareDialog(context ?: throw IllegalStateException("ShareDialog needs a context"), theme, text, listener)
    }
}
