/*
 * Saves a Bitmap as an image file and returns that file, or null on any failure. The storage mode
 * decides the route. On legacy storage the bitmap is compressed straight into a file under
 * dirPath. Under scoped storage it is inserted through MediaStore into Pictures/Babe, and the file
 * path is then read back from the new content URI. isLegacyStorage picks the branch, and
 * getRealPathFromUri turns the MediaStore URI into a path.
 */
package com.ss.android.common.util

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.utils.ErrorReporter
import java.io.File
import java.io.FileOutputStream

fun Bitmap.writeToFile(
    dirPath: String?,
    fileName: String?,
    compressFormat: Bitmap.CompressFormat,
    quality: Int
): File? {
    // Null or empty dirPath or fileName skips all work, and null is returned.
    if (!dirPath.isNullOrEmpty() && !fileName.isNullOrEmpty()) {
        try {
            // In the legacy branch dirPath is used; the MediaStore branch ignores it and uses only
            // fileName.
            if (isLegacyStorage()) {
                // 旧版存储（API < 29 或 legacy 模式），直接写到外部存储
                val dir = File(dirPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, fileName)
                // An existing file of the same name is deleted first, so the result holds only the
                // new bitmap.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                // use closes the stream on every path. The file is returned only when compress
                // reports success; otherwise control falls through to return null.
                FileOutputStream(file).use { fileOutputStream ->
                    if (compress(compressFormat, quality, fileOutputStream)) return file
                }
            } else {
                // 分区存储, 走系统的MediaStore
                val app = BaseApplication.getInst()
                val resolver = app.contentResolver
                val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val collection = Environment.DIRECTORY_PICTURES
                val args = arrayOf(fileName)
                // Looks up an existing image with the same display name. Only the first match is
                // deleted, so at most one earlier entry is removed before the new insert.
                val query = resolver.query(
                    external,
                    arrayOf(MediaStore.Images.Media._ID),
                    MediaStore.Images.Media.DISPLAY_NAME + "=?",
                    args,
                    null
                )
                if (query != null) {
                    if (query.moveToFirst()) {
                        val deleteId =
                            query.getLong(0)
                        val deleteUri =
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, deleteId)
                        resolver.delete(deleteUri, null, null)
                    }
                    // The cursor is closed whether or not a row was found.
                    query.close()
                }
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                // MediaStore places the entry under Pictures/Babe relative to the shared storage
                // root.
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "$collection/Babe"
                )
                val destUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (destUri != null) {
                    if (resolver.openOutputStream(destUri).use {
                            compress(
                                compressFormat,
                                quality,
                                it
                            )
                        }
                    ) {
                        // Success also needs the DATA path to resolve; if it is null, the function
                        // falls through to return null even though the image was written.
                        getRealPathFromUri(resolver, destUri)?.let {
                            return File(it)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
            // Failures in either branch are reported, and the function then returns null.
            ErrorReporter.report(ignored)
        }
    }
    return null
}

fun isLegacyStorage(): Boolean {
    // Short-circuit order matters: isExternalStorageLegacy exists only from API 29, so it is
    // evaluated only when SDK_INT is 29 or higher.
    return Build.VERSION.SDK_INT < 29 || Environment.isExternalStorageLegacy()
}

fun getRealPathFromUri(contentResolver: ContentResolver, uri: Uri?): String? {
    if (uri == null) {
        return null
    }
    var result: String? = null
    var cursor: Cursor? = null
    try {
        // Only the DATA column is projected, since the file path is the only value needed.
        cursor = contentResolver.query(uri, arrayOf<String>(MediaStore.MediaColumns.DATA), null, null, null)
        if (cursor == null) {
            return null
        }
        val columnIndex =
            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        cursor.moveToFirst()
        result = cursor.getString(columnIndex)
    } finally {
        // The cursor is closed in finally, so it is also released on the early null return or when
        // getColumnIndexOrThrow throws.
        cursor?.close()
    }
    return result
}
