package com.ss.android.common.util.apkdownload

import android.content.Context
import java.io.File

/** Where the downloaded installer of the latest app version is kept. */
object ApkDownloadHelper {
    private const val APK_DIR = "apk"
    private const val APK_NAME = "latest.apk"

    /** The installer's path in the app's external files (or its own files when there are none). */
    @JvmStatic
    fun getApkPath(context: Context): String? {
        val root = context.getExternalFilesDir(null) ?: context.filesDir ?: return null
        return File(File(root, APK_DIR), APK_NAME).path
    }
}
