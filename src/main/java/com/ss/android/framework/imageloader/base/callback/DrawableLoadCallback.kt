package com.ss.android.framework.imageloader.base.callback

import android.graphics.drawable.Drawable
import com.ss.android.framework.imageloader.base.request.ImageRequest

/**
 * Told how a drawable load that goes into no view ends: with its drawable, or failed.
 */
interface DrawableLoadCallback {
    fun onResourceReady(resource: Drawable, isFirstResource: Boolean, request: ImageRequest?)

    fun onLoadFailed(isFirstResource: Boolean, request: ImageRequest?)
}
