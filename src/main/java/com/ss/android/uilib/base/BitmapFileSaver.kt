package com.ss.android.uilib.base

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes bitmaps to files.
 */
object BitmapFileSaver {

    /**
     * Compresses [bitmap] into [file] (replacing what it held) in [format] at [quality] (0-100);
     * true once the bytes are written and flushed, false when compressing or writing fails.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int): Boolean {
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { out ->
                val written = bitmap.compress(format, quality, out)
                out.flush()
                written
            }
        } catch (e: IOException) {
            false
        }
    }
}
