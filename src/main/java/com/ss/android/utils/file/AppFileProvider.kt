package com.ss.android.utils.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The app's FileProvider: hands content:// URIs for the app's own files to other apps (sharing,
 * installing). Its authority is "<package name>.fileprovider" and its paths are in
 * res/xml/app_file_paths.xml.
 */
class AppFileProvider : FileProvider() {

    companion object {

        private const val AUTHORITY_SUFFIX = ".fileprovider"

        private fun getAuthority(context: Context): String = context.packageName + AUTHORITY_SUFFIX

        /**
         * The content URI for the file, or null when the file is null or lies outside the shared
         * paths.
         */
        fun getUriForFile(context: Context, file: File?): Uri? {
            if (file == null) {
                return null
            }
            return try {
                FileProvider.getUriForFile(context, getAuthority(context), file)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        fun getUri(context: Context, file: File?): Uri? = getUriForFile(context, file)
    }
}
