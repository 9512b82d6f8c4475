package com.ss.android.uilib.base.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView

/**
 * An image view that draws a small label (a "LIVE" or "GIF" mark, ...) over its bottom right corner, at the
 * label's own size.
 */
open class SSLabelImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SSImageView(context, attrs, defStyleAttr) {

    /** The label; null draws none. */
    var label: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mark = label ?: return
        val w = mark.intrinsicWidth.takeIf { it > 0 } ?: return
        val h = mark.intrinsicHeight.takeIf { it > 0 } ?: return
        mark.setBounds(width - paddingRight - w, height - paddingBottom - h, width - paddingRight, height - paddingBottom)
        mark.draw(canvas)
    }
}
