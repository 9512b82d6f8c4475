package com.ss.android.application.app.core.io

import java.io.File
import java.io.IOException
import java.io.InputStream

/** File helpers of the app core. */
object FileUtils {
    /** Copies [input] into [target] (its folder made) and closes the stream; false when it failed. */
    @JvmStatic
    fun copyStream(input: InputStream, target: File): Boolean = try {
        target.parentFile?.mkdirs()
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        true
    } catch (e: IOException) {
        false
    }
}
