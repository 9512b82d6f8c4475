/*
 * Draws a view into a new bitmap, by default at the view's own size in ARGB_8888. If memory runs
 * out, the bitmap is retried at half the size and the canvas is scaled to match. Any failure
 * returns null.
 */
package com.ss.android.application.watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewBitmapCapture {

    fun capture(
            view: View,
            width: Int = view.width,
            height: Int = view.height,
            bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    ): Bitmap? {
        // The check uses the view's own size, not the width and height arguments, so a view that
        // has not been laid out returns null.
        if (view.width <= 0 || view.height <= 0) return null

        val bitmap = createBitmap(width, height, bitmapConfig) ?: return null
        val canvas = Canvas(bitmap)
        // For example, if 1080x1920 runs out of memory, the bitmap falls back to 540x960 and the
        // scale becomes 0.5, so the whole view still fits.
        canvas.scale(bitmap.width.toFloat() / width, bitmap.height.toFloat() / height)
        try {
            view.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return bitmap
    }

    // On out-of-memory, retries at half the size
    private fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        return try {
            Bitmap.createBitmap(width, height, config)
        } catch (e: OutOfMemoryError) {
            // Each out-of-memory error halves the size again. Once a side reaches 0, createBitmap
            // throws IllegalArgumentException, which the next catch turns into null.
            createBitmap(width / 2, height / 2, config)
        } catch (e: Throwable) {
            null
        }
    }
}
