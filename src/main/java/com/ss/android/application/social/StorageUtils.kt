package com.ss.android.application.social

import android.content.Context
import android.os.Environment
import java.io.File

/** Where the app keeps its files. */
object StorageUtils {
    /**
     * The folder of saved videos: on external storage (the app's own movies folder) when [preferExternal]
     * and it is mounted, else in the app's cache. The folder is made when missing.
     */
    @JvmStatic
    fun getVideoCacheDir(context: Context, preferExternal: Boolean): File {
        val external = if (preferExternal && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        } else {
            null
        }
        val dir = external ?: File(context.cacheDir, "video")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
