/*
 * Turns a material into an image file. A subclass supplies the view for a material;
 * createBitmapAsync loads that view, measures and lays it out at screen width and draws it into a
 * bitmap. createFileAsync awaits that bitmap and writes it as a JPEG, and both steps run on the IO
 * dispatcher.
 */
package com.ss.android.application.article.share.watermark

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.watermark.material.BuzzImageLoader
import com.ss.android.buzz.image.request.BuzzImageRequest
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.uilib.base.BitmapFileSaver
import com.ss.android.uilib.base.ViewBitmapHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers

abstract class WaterMarker<T> where T : BuzzImageRequest {

    /**
     * Must return an Android View for createBitmapAsync to produce a bitmap.
     */
    abstract fun createMaterialView(context: Context, material: T): BuzzImageLoader<T>


    open fun createBitmapAsync(context: Context, material: T) : Deferred<Bitmap?> =
        CoroutineScope(Dispatchers.IO).async {
            try {
                val view = createMaterialView(context, material)
                view.load(material)
                // A loader that is not a View cannot be drawn, so the result is null.
                if (view !is View) {
                    null as Bitmap?
                } else {
                    // Width is fixed to the screen width; on a 1080-pixel-wide display the bitmap
                    // is 1080 wide, and its height is whatever the content measures.
                    val windowManager = context.resources.displayMetrics
                    val windowWidth = windowManager.widthPixels
                    val height = ViewGroup.LayoutParams.MATCH_PARENT
                    val lp = ViewGroup.LayoutParams(windowWidth, height)
                    view.layoutParams = lp
                    // 生成 measure 规则
                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY)
                    // A spec of 0 is UNSPECIFIED mode with size 0, so the view picks its own
                    // height and MATCH_PARENT is not applied.
                    val heightMeasureSpec = 0
                    // measure
                    view.measure(widthMeasureSpec, heightMeasureSpec)
                    // layout
                    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                    // get view measuredWidth and measuredHeight
                    ViewBitmapHelper.createBitmap(view, view.measuredWidth, view.measuredHeight)
                }
            } catch (e: Exception) {
                // Failures in loading, measuring or drawing are reported and produce a null bitmap
                // rather than an exception.
                StatisticReporter.reportError(e)
                null as Bitmap?
            }
        }

    /**
     * create file contained water marker
     */
    open fun createFileAsync(context: Context, material: T, path: String, name: String): Deferred<File?> =
        CoroutineScope(Dispatchers.IO).async {
            // With no bitmap, null is returned and an existing file at path is left untouched.
            val bitmap = createBitmapAsync(context, material).await()
            if (bitmap == null) return@async null
            try {
                val file = File(path)
                // Deleting and then re-creating the file replaces any earlier content at path.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val saved = if (bitmap == null) {
                    null
                } else {
                    val compressFormat = Bitmap.CompressFormat.JPEG
                    // JPEG at quality 100.
                    BitmapFileSaver.saveBitmap(bitmap, file, compressFormat, 100)
                }

                // Returns the file only when the saver reports true; false or null gives null.
                if (saved == true) file else null
            } catch (e: Exception) {
                // File errors are printed rather than reported, and the result is null.
                e.printStackTrace()
                null
            }
        }


}
