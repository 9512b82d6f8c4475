package com.ss.android.framework.image.service

import android.content.Context
import java.io.File

/**
 * Gets an image as a local file.
 */
interface ImageService {

    /** Fetches the image at url (or from the cache) into a file and tells the listener. */
    fun load(context: Context, url: String?, listener: ImageLoadListener?)

    interface ImageLoadListener {
        fun onLoadFailed(url: String?, e: Throwable)

        fun onLoadSuccess(imageFile: File)
    }
}
