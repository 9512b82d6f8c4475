package com.ss.android.application.social

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The folders that shared and saved media go to: the app's own external folders (no storage
 * permission needed), else its internal files folder when no external storage is mounted.
 */
object SocialFileHelper {

    /** Files written for a share to another app. */
    @JvmStatic
    fun getShareDirectory(context: Context, create: Boolean): File = dir(context, Environment.DIRECTORY_PICTURES, "share", create)

    /** Videos and files downloaded for the user. */
    @JvmStatic
    fun getDownloadDir(context: Context, create: Boolean): File = dir(context, Environment.DIRECTORY_DOWNLOADS, "download", create)

    /** Images the user saved. */
    @JvmStatic
    fun getSaveDir(context: Context, create: Boolean): File = dir(context, Environment.DIRECTORY_PICTURES, "save", create)

    /** The folder; created with its parents when create is set. */
    private fun dir(context: Context, type: String, name: String, create: Boolean): File {
        val base = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir(type)
        } else {
            null
        } ?: File(context.filesDir, type)
        val dir = File(base, name)
        if (create && !dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
