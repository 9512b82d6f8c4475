/*
 * Clips the image's drawing to a rounded rectangle over the whole view, rebuilding the path on
 * each draw from the current size and radius.
 */
package com.ss.android.uilib.roundcorner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView

/**
 * An [SSImageView] whose picture is clipped to rounded corners of [cornerRadius] pixels (4dp unless
 * set).
 */
open class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SSImageView(context, attrs, defStyleAttr) {

    /**
     * At a density of 3 this default is 12 px.
     */
    var cornerRadius: Float = 4 * context.resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    private val clipPath = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        // A radius of zero or less, or an unmeasured view, draws without clipping.
        if (cornerRadius <= 0f || width == 0 || height == 0) {
            super.onDraw(canvas)
            return
        }
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        // Restoring to this count limits the clip to the image, leaving later drawing on the
        // canvas unclipped.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
