/*
 * FileDownloader whose download does nothing, so the callback's onStart, onSuccess and onFail are
 * never called.
 */
package com.ss.android.application.bridge

import android.content.Context
import com.ss.android.buzz.image.request.BuzzImageRequest

class FileDownloaderImpl : FileDownloader {
    override fun download(context: Context, callBack: FileDownloader.DownloadCallback, imageRequest: BuzzImageRequest?, saveDir: String, saveName: String) {
        // No-op implementation
    }
}
