/*
 * Image load listener that only writes a debug log when a bitmap is ready; it neither keeps nor
 * uses the bitmap.
 */
package com.ss.android.framework.retrofit.utils

import android.graphics.Bitmap
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.utils.kit.Logger

class PreloadBitmapCallback : ImageLoadListener<Bitmap> {
    override fun onResourceReady(resource: Bitmap, isMemoryCacheUsed: Boolean, request: ImageRequest?) {
        Logger.debug("OkHttpUrlsFetcher", "onResourceReady")
    }
}
