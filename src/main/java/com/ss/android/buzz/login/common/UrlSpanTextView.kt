package com.ss.android.buzz.login.common

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose links (URL spans, such as `<a href="tos">` in a string resource) are handed to
 * a [UrlClickListener] with their url instead of being opened.
 */
class UrlSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Told of a tapped link. Implementations override one of the two names: [onUrlClick] is what
     * the view calls, and it hands on to [onClick] unless it is overridden itself.
     */
    interface UrlClickListener {
        fun onUrlClick(url: String) = onClick(url)

        fun onClick(url: String) {}
    }

    private var urlClickListener: UrlClickListener? = null

    fun setOnClickListener(listener: UrlClickListener?) {
        urlClickListener = listener
        val current = text as? Spanned ?: return
        val spannable = SpannableString(current)
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            spannable.removeSpan(span)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    urlClickListener?.onUrlClick(span.url)
                }
            }, start, end, flags)
        }
        text = spannable
        movementMethod = LinkMovementMethod.getInstance()
    }
}
