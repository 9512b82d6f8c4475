/*
 * Maps each touch on a TextView to the ClickableSpan under it, and takes the gesture only when
 * there is one. A single lazily built instance is shared by every view through getInstance.
 */
package com.ss.android.application.article.share.text

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Opens the link under a tap, and only there: a touch outside the text's links is not taken, so
 * the view's own click (expand, open the detail) still runs.
 */
class LinkTouchMovementMethod private constructor() : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val layout = widget.layout ?: return false
        // Turns the touch point into layout coordinates (padding removed, scroll added), so the
        // line and character offset match what is drawn.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val link = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
        if (link == null) {
            Selection.removeSelection(buffer)
            return false
        }
        when (event.action) {
            // Down selects the link's whole span, marking it pressed, and up clears that and fires
            // the click; a move over a link changes nothing but still keeps the touch by returning
            // true.
            MotionEvent.ACTION_DOWN -> Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link))
            MotionEvent.ACTION_UP -> {
                Selection.removeSelection(buffer)
                link.onClick(widget)
            }
            MotionEvent.ACTION_CANCEL -> Selection.removeSelection(buffer)
        }
        return true
    }

    companion object {
        private val shared by lazy { LinkTouchMovementMethod() }

        @JvmStatic
        fun getInstance(): LinkTouchMovementMethod = shared
    }
}
