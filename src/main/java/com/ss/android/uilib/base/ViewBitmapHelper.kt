package com.ss.android.uilib.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws views into bitmaps.
 */
object ViewBitmapHelper {

    /**
     * Draws [view] (already measured and laid out) into a new ARGB bitmap of [width] x [height];
     * a size of zero or less gives null.
     */
    @JvmStatic
    fun createBitmap(view: View, width: Int, height: Int): Bitmap? {
        if (width <= 0 || height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
        return bitmap
    }
}
