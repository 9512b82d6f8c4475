package com.ss.android.iconfont

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Builds a drawable of one icon glyph (a string resource), in a colour and a size in dp. The icon
 * font itself is not in the app, so the glyph is drawn in the default typeface.
 */
class IconFontDrawableBuilder(private val context: Context) {
    private var text: String = ""
    private var color: Int = 0xFF000000.toInt()
    private var leftPaddingDp = 0
    private var topPaddingDp = 0
    private var sizeDp = 24

    fun setText(resId: Int): IconFontDrawableBuilder = apply { text = context.getString(resId) }

    fun setTextColorRes(colorRes: Int): IconFontDrawableBuilder = apply { color = ContextCompat.getColor(context, colorRes) }

    /** The glyph's left and top offsets and its size, all in dp. */
    fun setIconLeftPadding(leftDp: Int, topDp: Int, sizeDp: Int): IconFontDrawableBuilder = apply {
        leftPaddingDp = leftDp
        topPaddingDp = topDp
        this.sizeDp = sizeDp
    }

    fun build(): Drawable {
        val density = context.resources.displayMetrics.density
        return GlyphDrawable(text, color, leftPaddingDp * density, topPaddingDp * density, (sizeDp * density).toInt())
    }

    private class GlyphDrawable(
        private val text: String,
        color: Int,
        private val dx: Float,
        private val dy: Float,
        private val size: Int
    ) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(text, b.exactCenterX() + dx, y + dy, paint)
        }

        override fun getIntrinsicWidth(): Int = size

        override fun getIntrinsicHeight(): Int = size

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
