package com.ss.android.framework.imageloader.base.listener

import com.ss.android.framework.imageloader.base.request.ImageRequest

/**
 * Told when an image load has its resource: isMemoryCacheUsed is true when it came from the
 * memory cache, request is the load's options.
 */
interface ImageLoadListener<T> {
    /** The load has started; [placeholder] is shown meanwhile. */
    fun onLoadStarted(placeholder: android.graphics.drawable.Drawable?) {
    }

    fun onResourceReady(resource: T, isMemoryCacheUsed: Boolean, request: ImageRequest?)

    /** The loaded resource was released (the view was cleared or loads something else). */
    fun onRelease(isMemoryCacheUsed: Boolean, request: ImageRequest?) {
    }
}
