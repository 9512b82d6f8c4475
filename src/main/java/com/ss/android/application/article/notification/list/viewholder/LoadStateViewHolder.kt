/*
 * Drives a list footer row that shows either a loading spinner or an error message with a retry
 * button. The child views are looked up once in the constructor. A caller may attach a
 * LoadRetryListener, and then showState picks one of two visibility layouts from an integer state.
 * Entering the loading layout also fires the stored listener's onRetry, so the listener must be
 * set before showState if that callback is wanted.
 */
package com.ss.android.application.article.notification.list.viewholder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.notification.list.LoadRetryListener
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils

class LoadStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var loadingView: CircularProgressView
    lateinit var textView: SSTextView
    lateinit var retryButton: Button
    lateinit var altView: View
    lateinit var moreView: View
    lateinit var writeCommentTipView: View
    /**
     * Kept so showLoading can call onRetry. It stays null until setRetryListener gets a non-null
     * listener.
     */
    private var retryListener: LoadRetryListener? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        loadingView = itemView.findViewById(R.id.ss_loading)
        textView = itemView.findViewById(R.id.ss_text)
        retryButton = itemView.findViewById(R.id.ss_retry)
        altView = itemView.findViewById(R.id.ss_alt_view)
        moreView = itemView.findViewById(R.id.ss_more)
        writeCommentTipView = itemView.findViewById(R.id.write_comment_tip)
    }

    fun showState(state: Int?) {
        // 0 means loading, any other value is treated as an error code
        if (state == 0) {
            showLoading()
        } else {
            // A null state is not 0, so it comes here. It matches none of the three codes in
            // showErrorFor, so the views stay as they were.
            showErrorFor(state)
        }
    }

    fun setRetryListener(listener: LoadRetryListener?) {
        // A null argument is ignored, so any earlier listener and its click handler stay attached.
        if (listener == null) {
            return
        }

        this.retryListener = listener
        retryButton.setOnClickListener(
            RetryClickListener(listener)
        )

    }

    private fun showLoading() {
        // Runs before any visibility changes. If no listener was set, this call is skipped.
        retryListener?.onRetry()
        ViewUtils.setVisible(itemView, true)
        ViewUtils.setVisible(moreView, false)
        ViewUtils.setVisible(altView, true)
        ViewUtils.setVisible(loadingView, true)
        ViewUtils.setVisible(retryButton, false)
        ViewUtils.setVisible(writeCommentTipView, false)
        ViewUtils.setVisible(textView, false)
    }

    // 3: unknown error, 2: network error, 1: no connection
    private fun showErrorFor(code: Int?) {
        if (code == 3) {
            showErrorText(R.string.ss_error_unknown)
        } else if (code == 2) {
            showErrorText(R.string.ss_error_network_error)
        } else if (code == 1) {
            showErrorText(R.string.ss_error_no_connections)
        }
    }

    private fun showErrorText(i: Int) {
        // Only the three error string resources reach this method, and Android resource ids are
        // non-zero, so the text is shown.
        ViewUtils.setVisible(textView, i != 0)
        textView.setText(i)
        ViewUtils.setVisible(itemView, true)
        ViewUtils.setVisible(moreView, false)
        ViewUtils.setVisible(altView, true)
        ViewUtils.setVisible(loadingView, false)
        ViewUtils.setVisible(retryButton, true)
        ViewUtils.setVisible(writeCommentTipView, false)
    }

    companion object
}
