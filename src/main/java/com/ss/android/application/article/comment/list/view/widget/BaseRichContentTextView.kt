package com.ss.android.application.article.comment.list.view.widget

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a comment's rich content: plain text, or a Spanned whose clickable spans (mentions, hashtags, links)
 * take taps. The link movement method is set only while the text holds a clickable span, so plain text keeps
 * the ordinary click and scroll handling of its parent.
 */
open class BaseRichContentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        val clickable = text is Spanned && text.getSpans(0, text.length, ClickableSpan::class.java).isNotEmpty()
        if (clickable) {
            if (movementMethod !is LinkMovementMethod) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else if (movementMethod is LinkMovementMethod) {
            movementMethod = null
            isFocusable = false
            isClickable = false
            isLongClickable = false
        }
    }
}
