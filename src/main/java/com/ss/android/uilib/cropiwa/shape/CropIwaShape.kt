package com.ss.android.uilib.cropiwa.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.ss.android.uilib.cropiwa.config.CropIwaConfig

/**
 * The shape of a crop area over the image: [draw] clears the area out of the dimmed overlay, then
 * draws its inner stroke and its outline, as the config gives them.
 */
abstract class CropIwaShape(protected val config: CropIwaConfig) {
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val innerStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = config.innerStrokeColor
        strokeWidth = config.innerStrokeWidth
    }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = config.outlineColor
        strokeWidth = config.outlineStrokeWidth
    }

    fun draw(canvas: Canvas, cropBounds: RectF) {
        drawEdges(canvas, cropBounds, clearPaint)
        drawInnerStroke(canvas, cropBounds, innerStrokePaint)
        drawOutline(canvas, cropBounds, outlinePaint)
    }

    abstract fun newMask(): CropIwaShapeMask

    protected abstract fun drawEdges(canvas: Canvas, cropBounds: RectF, clearPaint: Paint)

    protected abstract fun drawInnerStroke(canvas: Canvas, cropBounds: RectF, paint: Paint)

    /** The outline: the crop bounds' rectangle. */
    protected open fun drawOutline(canvas: Canvas, cropBounds: RectF, paint: Paint) {
        canvas.drawRect(cropBounds, paint)
    }
}
