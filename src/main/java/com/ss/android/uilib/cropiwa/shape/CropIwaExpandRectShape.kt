/*
 * Defines a rectangular crop shape whose mask leaves the cropped bitmap untouched and whose edges,
 * inner stroke and outline are drawn as plain rectangles or clipped to one.
 */
package com.ss.android.uilib.cropiwa.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.ss.android.uilib.cropiwa.config.CropIwaConfig

class CropIwaExpandRectShape(config: CropIwaConfig) : CropIwaShape(config) {
    override fun newMask(): CropIwaShapeMask = RectShapeMask()

    override fun drawEdges(canvas: Canvas, cropBounds: RectF, clearPaint: Paint) {
        canvas.drawRect(cropBounds, clearPaint)
    }

    override fun drawInnerStroke(canvas: Canvas, cropBounds: RectF, paint: Paint) {
        canvas.drawRect(cropBounds, paint)
    }

    /**
     * Reused across draws; rewinding clears its contents while keeping its allocated storage.
     */
    private val clipPath = Path()

    override fun drawOutline(canvas: Canvas, cropBounds: RectF, paint: Paint) {
        //keep the outline inside the crop bounds
        clipPath.rewind()
        clipPath.addRect(cropBounds, Path.Direction.CW)
        // Saving before clipping lets restore remove the clip, so later drawing on the canvas is
        // not confined to the crop bounds.
        canvas.save()
        canvas.clipPath(clipPath)

        super.drawOutline(canvas, cropBounds, paint)

        canvas.restore()
    }

    private class RectShapeMask : CropIwaShapeMask {
        /**
         * Rectangular crops need no extra masking, so the same bitmap is returned.
         */
        override fun applyMaskTo(croppedRegion: Bitmap) = croppedRegion
    }
}
