package com.ss.android.application.social

import android.content.Context
import android.net.Uri
import com.ss.android.utils.file.AppFileProvider
import java.io.File

object FileUriUtils {
    /**
     * The app's content uri of [file] where the file provider shares its folder, else its file uri
     * (the app's own pages read both).
     */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        AppFileProvider.getUriForFile(context, file) ?: Uri.fromFile(file)
}
