package com.ss.android.common.util

import android.graphics.Bitmap
import java.io.File

/** The bitmap writer under the object name that Java and Kotlin callers use. */
object BitmapFileWriter {
    /** Writes [bitmap] as [name] in [path]; see [writeToFile]. Null when nothing was written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String?, name: String?, format: Bitmap.CompressFormat, quality: Int): File? =
        bitmap.writeToFile(path, name, format, quality)

    /** Whether files go straight to external storage (see the top-level isLegacyStorage). */
    @JvmStatic
    fun isLegacyStorage(): Boolean = com.ss.android.common.util.isLegacyStorage()

    /** Whether written files can be read back by path: the same as [isLegacyStorage]. */
    @JvmStatic
    fun isEnabled(): Boolean = isLegacyStorage()
}
