/*
 * Contract for downloading an optional image request to saveDir as saveName, reporting through
 * DownloadCallback via onStart, onSuccess with the File, or onFail with a code defaulting to 0.
 */
package com.ss.android.application.bridge

import android.content.Context
import com.ss.android.buzz.image.request.BuzzImageRequest
import java.io.File

/**
 * File downloader interface
 */
interface FileDownloader {
    fun download(context: Context, callBack: DownloadCallback, imageRequest: BuzzImageRequest?, saveDir: String, saveName: String)
    
    interface DownloadCallback {
        fun onSuccess(result: File)
        fun onFail(error: Int = 0)
        fun onStart()
    }
}
