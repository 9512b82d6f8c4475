/*
 * Renders a material into a watermark image and saves it as a JPEG file. waterMarkAsync runs on
 * ThreadPools.apiExecutor. It calls waterMark, which asks the subclass for a renderer, binds the
 * material, lays a View renderer out and captures it with ViewBitmapCapture. The bitmap is then
 * written at quality 100. Exceptions caught along the way are reported through ErrorReporter and
 * end as a null bitmap or file rather than failing the Deferred.
 */
package com.ss.android.application.watermark

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.ss.android.common.util.BitmapFileWriter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.io.File

abstract class WaterMarker<T : WaterMarkMaterial> {

    open fun waterMarkAsync(context: Context, material: T, path: String, name: String): Deferred<File?> {
        // Each call gets its own scope; the caller awaits or cancels the work through the returned
        // Deferred.
        val scope = CoroutineScope(ThreadPools.apiExecutor)
        return scope.async {
            val bitmap = waterMark(context, material)
            var saveFile: File? = null
            // A null bitmap skips saving, so the Deferred yields null.
            if (bitmap != null) {
                try {
                    saveFile = BitmapFileWriter.saveBitmap(bitmap, path, name, Bitmap.CompressFormat.JPEG, 100)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }

            saveFile
        }
    }

    internal suspend fun waterMark(context: Context, material: T): Bitmap? {
        // Creation and binding share one try block, so a failure in either is reported and stops
        // the work before any layout.
        var renderer: WaterMarkRenderer<T>
        try {
            renderer = createRenderer(context, material)
            renderer.bind(material)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            return null
        }

        return try {
            // Only a View renderer can be measured and drawn; any other renderer gives null.
            if (renderer is View) {
                // Lay the renderer out at screen width with unbounded height before drawing it
                val metrics = context.resources.displayMetrics
                renderer.layoutParams = ViewGroup.LayoutParams(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
                val widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY)
                // An unspecified height lets the view grow with its content; for example, a long
                // title makes the image taller.
                val heightSpec = View.MeasureSpec.UNSPECIFIED
                renderer.measure(widthSpec, heightSpec)
                // Laying the view out gives it a real width and height, which ViewBitmapCapture
                // needs before it will draw.
                renderer.layout(0, 0, renderer.measuredWidth, renderer.measuredHeight)

                return ViewBitmapCapture.capture(renderer, renderer.measuredWidth, renderer.measuredHeight)
            } else {
               null
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    abstract fun createRenderer(context: Context, material: T): WaterMarkRenderer<T>

    companion object
}
