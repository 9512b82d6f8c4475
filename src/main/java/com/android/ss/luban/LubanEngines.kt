package com.android.ss.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object LubanEngines {
    /** Pictures at most this many pixels on their longer side and this many bytes stay as they are. */
    private const val MAX_SIDE = 1280
    private const val KEEP_BYTES = 150 * 1024L

    /**
     * Scales a picture down by powers of two until its longer side is at most 1280 px and writes
     * it as JPEG (quality 80) into the app's cache folder.
     */
    class DefaultEngine(context: Context) : LubanEngine {
        private val outDir = File(context.cacheDir, "luban").apply { mkdirs() }

        override fun compress(source: File): File {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(source.path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return source
            }
            val longer = maxOf(bounds.outWidth, bounds.outHeight)
            if (longer <= MAX_SIDE && source.length() <= KEEP_BYTES) {
                return source
            }
            var sample = 1
            while (longer / sample > MAX_SIDE) {
                sample *= 2
            }
            val bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return source
            val out = File(outDir, "${System.currentTimeMillis()}_${source.nameWithoutExtension}.jpg")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            bitmap.recycle()
            return out
        }
    }
}
