package com.ss.android.framework.image.service.download

import java.io.File

/**
 * The end of an image download: key is the image's URL.
 */
interface ImageDownloadCallback {
    fun onError(key: String?, e: Throwable)

    fun onSuccess(file: File)
}
