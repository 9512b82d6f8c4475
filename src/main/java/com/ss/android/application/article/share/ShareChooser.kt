/*
 * A builder gathers the activity, theme and listener, and each show() call builds a fresh system
 * list dialog whose taps and dismissal become listener calls.
 */
package com.ss.android.application.article.share

import android.app.Activity
import android.app.AlertDialog
import com.ss.android.article.master.id.R

/**
 * Asks how a video is shared: as its link at once, or downloaded and sent as a video. Closing it
 * without a pick tells [ShareChooserListener.onDismissed].
 */
class ShareChooser private constructor(private val activity: Activity, private val theme: Int, private val listener: ShareChooserListener?) {

    interface ShareChooserListener {
        fun onShareImmediately()

        fun onDownloadRequired(isShareVideo: Boolean)

        fun onDismissed()
    }

    fun show() {
        val items = arrayOf(activity.getString(R.string.share_choose_link), activity.getString(R.string.share_choose_video))
        // A list dialog dismisses itself after a tap, so this flag lets the dismiss listener tell
        // a pick from a back press or outside tap.
        var picked = false
        AlertDialog.Builder(activity, theme)
            .setItems(items) { _, which ->
                picked = true
                // Index 0 is the link item, first in items; index 1 asks for a download with
                // isShareVideo true.
                if (which == 0) listener?.onShareImmediately() else listener?.onDownloadRequired(true)
            }
            .setOnDismissListener { if (!picked) listener?.onDismissed() }
            .show()
    }

    class ShareDialogBuilder {
        private var activity: Activity? = null
        private var theme = 0
        private var listener: ShareChooserListener? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setTheme(theme: Int) = apply { this.theme = theme }

        fun setListener(listener: ShareChooserListener) = apply { this.listener = listener }

        /**
         * Only the activity is required; theme 0 gives the default alert theme, and with no
         * listener every choice does nothing.
         */
        fun build(): ShareChooser =
            ShareChooser(activity ?: throw IllegalStateException("ShareChooser needs an activity"), theme, listener)
    }
}
