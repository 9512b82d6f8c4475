package com.ss.android.framework.imageloader.base.listener

import com.ss.android.framework.imageloader.base.request.ImageRequest

/**
 * Told when an image load has its resource: isMemoryCacheUsed is true when it came from the
 * memory cache, request is the load's options.
 */
interface ImageLoadListener<T> {
    fun onResourceReady(resource: T, isMemoryCacheUsed: Boolean, request: ImageRequest?)
}
