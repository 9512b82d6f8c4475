package com.ss.android.utils.kit.file

import java.io.File

/** Whether the path names a readable, non-empty file; null and empty paths are not. */
fun String?.isValidFile(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    return try {
        val file = File(this)
        file.isFile && file.canRead() && file.length() > 0L
    } catch (e: SecurityException) {
        false
    }
}
