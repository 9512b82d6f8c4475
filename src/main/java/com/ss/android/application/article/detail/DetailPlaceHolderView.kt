package com.ss.android.application.article.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ss.android.article.master.id.R

/**
 * The place holder of a page or list while its content loads: a spinner while loading, then
 * nothing on success, or the error message with a retry button on failure. At the end of a list it
 * shows a footer tip ("no more content").
 */
class DetailPlaceHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)
    private val messageView = TextView(context)
    private val retryView = TextView(context)
    private val footerTipView = TextView(context)
    private var retryEnabled = true
    private var retryListener: OnClickListener? = null

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        val gray = ContextCompat.getColor(context, R.color.feed_secondary_text)
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(gray)
        retryView.gravity = Gravity.CENTER
        retryView.setText(R.string.feed_retry)
        val pad = (12 * resources.displayMetrics.density).toInt()
        retryView.setPadding(pad, pad, pad, pad)
        retryView.setOnClickListener { v ->
            if (retryEnabled) {
                showLoading()
                retryListener?.onClick(v)
            }
        }
        footerTipView.gravity = Gravity.CENTER
        footerTipView.setTextColor(gray)
        footerTipView.setPadding(pad, pad, pad, pad)
        column.addView(progressBar, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        column.addView(messageView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        column.addView(retryView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        column.addView(footerTipView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        showOnly(null)
    }

    fun setRetryClickListener(listener: OnClickListener?) {
        retryListener = listener
    }

    /** Without retry, a failure shows its message only. */
    fun setEnableRetry(enabled: Boolean) {
        retryEnabled = enabled
        if (!enabled) {
            retryView.visibility = View.GONE
        }
    }

    fun showLoading() {
        visibility = View.VISIBLE
        showOnly(progressBar)
    }

    /** Ends loading: hides the place holder on success, shows [message] (or a default) on failure. */
    @JvmOverloads
    fun showResult(success: Boolean, message: String? = null) {
        if (success) {
            showOnly(null)
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        showOnly(messageView)
        messageView.text = message ?: context.getString(R.string.feed_load_failed)
        retryView.visibility = if (retryEnabled) View.VISIBLE else View.GONE
    }

    @JvmOverloads
    fun showLoadResult(success: Boolean, message: String? = null) = showResult(success, message)

    fun finishLoading(success: Boolean, message: String?) = showResult(success, message)

    /** A failed load; without network the message is the no-connection text. */
    fun showError(noNetwork: Boolean, errorMessage: String?) {
        val message = if (noNetwork) context.getString(R.string.ss_error_no_connections) else errorMessage
        showResult(false, message)
    }

    /** Shows [tip] (or "no more content") at the end of a list, in the error colour if [isError]. */
    fun showFooterTip(isError: Boolean, tip: String?) {
        visibility = View.VISIBLE
        showOnly(footerTipView)
        footerTipView.text = if (tip.isNullOrEmpty()) context.getString(R.string.feed_no_more) else tip
        footerTipView.setTextColor(
            if (isError) ContextCompat.getColor(context, R.color.colorAccent)
            else ContextCompat.getColor(context, R.color.feed_secondary_text)
        )
    }

    private fun showOnly(view: View?) {
        for (v in listOf(progressBar, messageView, retryView, footerTipView)) {
            v.visibility = if (v === view) View.VISIBLE else View.GONE
        }
    }
}
