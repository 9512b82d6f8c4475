package com.ss.android.utils.kit.file

import android.graphics.BitmapFactory
import java.io.File

/**
 * File checks by path.
 */
object FileUtils2 {

    /** True when the path names an existing file (not a directory). */
    @JvmStatic
    fun exists(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        return File(path).isFile
    }

    @JvmStatic
    fun fileExists(path: String?): Boolean = exists(path)

    /**
     * True when the file exists, can be read and decodes as a still image that the editor handles
     * (JPEG, PNG or WebP). GIFs, videos and unreadable files are not editable.
     */
    @JvmStatic
    fun isEditable(path: String): Boolean {
        if (!exists(path) || !File(path).canRead()) {
            return false
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val mimeType = options.outMimeType ?: return false
        return mimeType == "image/jpeg" || mimeType == "image/png" || mimeType == "image/webp"
    }
}
